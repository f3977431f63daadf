/*
 * Pairs an icon Drawable, initially null, with an empty name.
 */
package com.galnelia.yyb.entity;

import android.graphics.drawable.Drawable;

/**
 * 未安装应用的apk信息对象
 */
public class UninstalledApkInfo {
	public Drawable icon = null;
	public String name = "";
}
