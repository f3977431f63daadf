package com.galnelia.yyb.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * APP详细信息
 */
public class APPDetailsInfo {

	/**
	 * Field initializers run first, so both lists start null and are then replaced here; after
	 * construction neither list is null.
	 */
	public APPDetailsInfo() {
		metadataInfoList = new ArrayList<MetadataInfo>();
		detailPhotoList = new ArrayList<String>();
	}
	
	public List<MetadataInfo> metadataInfoList = null;// 元数据列表
	public List<String> detailPhotoList = null;// APP简介图片
	
	/**
	 * APP基本信息
	 */
	public String APPXQID = "";// APP编号
	public String APPID = "";// APP编号
	public String YYBM = "";// 云平台
	public String KFZ = "";// 发布商
	public String APPMC = "";// APP名称
	public String YYJS = "";// 应用介绍
	public String QDJM = "";// 启动界面
	public String BBH = "";// 版本号
	public String BBC = "";// 版本名
	public String FBRQ = "";// 发布日期
	public String XBTX = "";// 小版提醒
	public String WJDX = "";// 文件大小
	public String XZCS = "";// 下载次数
	/**
	 * Like every string field here, MD5 starts empty, not null.
	 */
	public String MD5 = "";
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
