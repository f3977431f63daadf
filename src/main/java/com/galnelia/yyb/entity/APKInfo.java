/*
 * Pairs an app name with an APK string, both initially empty.
 */
package com.galnelia.yyb.entity;

/**
 * APK信息对象
 */
public class APKInfo {
	public String appName = "";
	public String apk = "";
}
