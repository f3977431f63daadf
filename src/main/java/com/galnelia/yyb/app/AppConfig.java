/*
 * Holds the server base URL and a push id as mutable statics, and builds SD-card storage paths and
 * server URLs from them.
 */
package com.galnelia.yyb.app;

import com.galnelia.yyb.util.DateTimeUtil;
import com.galnelia.yyb.util.SDCardUtil;

public class AppConfig {
    public static int pushId = 0;
    public static String URL = "https://203.0.113.10:10902/HdtyJcxx/";

    /**
     * Relative form of the photo cache path, without a trailing slash, which AppApplication passes
     * to StorageUtils.
     */
    public static String tempPhotoCachePathForRelative() {
        return "HDTYYyb/Temp/PhotoCache";
    }

    public static String tempPhotoCachePath() {
        return SDCardUtil.getSDCardPath() + "HDTYYyb/Temp/PhotoCache/";
    }

    public static String apkCachePath() {
        return SDCardUtil.getSDCardPath() + "HDTYYyb/apk/";
    }

    /**
     * Server folder for the current day, using the date segment from
     * DateTimeUtil.getNowShort(false).
     */
    public static String apkDownPath() {
        return URL + "UploadPhoto/" + DateTimeUtil.getNowShort(false) + "/";
    }

    public static String downloadSoftwareUrl() {
        return URL + "HDTY-YYB.apk";
    }

    public static String saveSoftwarePath() {
        return SDCardUtil.getSDCardPath() + "HDTY-YYB.apk";
    }

}
