package com.galnelia.yyb.entity;

/**
 * 用户信息
 */
public class UserInfo {
	
	/**
	 * String fields default to empty, not null.
	 */
	public String USERID = "";// 用户编号
	public String ACCOUNT = "";// 账号
	public String USERNAME = "";// 用户名称
	public String PASSWORD = "";// 密码
	public String PHONE = "";// 电话
	public String PUSHID = "";// 个推ID
	/**
	 * Defaults to false, so a new UserInfo reports not logged out.
	 */
	public boolean isLoginOut=false; //是否退出APP账号
	
	/**
	 * 基本信息
	 */
	public String TJR="";//添加人
	public String TJSJ="";//添加时间
	public String CZR="";//操作人
	public String CZSJ="";//操作时间
	public String ORGID="";//机构ID
}
