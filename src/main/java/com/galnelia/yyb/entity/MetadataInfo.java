package com.galnelia.yyb.entity;

/**
 * 元数据
 */
public class MetadataInfo {
	
	/**
	 * All three default to empty strings, never null.
	 */
	public String KEY = "";// 键
	public String VALUE = "";// 值
	public String MEMO = "";// 注释
}
