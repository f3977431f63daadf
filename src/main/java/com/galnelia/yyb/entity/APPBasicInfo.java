package com.galnelia.yyb.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * APP基本信息
 */
public class APPBasicInfo {
	
	/**
	 * Field initializers run before this body, so the null given to metadataInfoList is replaced
	 * here; after construction the list is never null.
	 */
	public APPBasicInfo() {
		metadataInfoList = new ArrayList<MetadataInfo>();		
	}
	
	public List<MetadataInfo> metadataInfoList = null;// 元数据列表
	
	/**
	 * APP基本信息
	 */
	public String APPID = "";// APP编号
	public String YYBM = "";// 云平台
	public String APPMC = "";// APP名称
	public String QDJM = "";// 启动界面
	public String BBH = "";// 版本号
	public String BBC = "";// 版本名
	public String WJDX = "";// 文件大小
	public String XZCS = "";// 下载次数
	public String FBRQ = "";// 发布日期
	public String LogoIcon="";//图标
	
	/**
	 * 基本信息
	 */
	public String TJR="";//添加人
	public String TJSJ="";//添加时间
	public String CZR="";//操作人
	public String CZSJ="";//操作时间
	public String ORGID="";//机构ID
	
	/**
	 * 配置信息
	 */
	public boolean isEnable=true;//启用禁用
	public String DSFDLURL="";//第三方登录地址
	
}
