package com.galnelia.yyb.entity;

/**
 * 应用消息
 *
 */
public class MessageInfo {
	
	/**
	 * MESSAGEID and TITLE are copied into the notification intent as extras "id" and "title".
	 */
	public String MESSAGEID = "";// 新闻编号
	public String TITLE = "";// 标题
	public String CONTENT = "";// 内容
		
	/**
	 * 基本信息
	 */
	public String TJR="";//添加人
	public String TJSJ="";//添加时间
	public String CZR="";//操作人
	public String CZSJ="";//操作时间
	public String ORGID="";//机构ID
}
