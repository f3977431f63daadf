package com.galnelia.yyb.app;

import com.galnelia.yyb.util.DateTimeUtil;
import com.galnelia.yyb.util.SDCardUtil;

public class AppConfig {
    public static int pushId = 0;
    public static String URL = "https://203.0.113.10:10902/HdtyJcxx/";

    public static String tempPhotoCachePathForRelative() {
        return "HDTYYyb/Temp/PhotoCache";
    }

    public static String tempPhotoCachePath() {
        return new StringBuilder(String.valueOf(SDCardUtil.getSDCardPath())).append("HDTYYyb/Temp/PhotoCache/")
                .toString();
    }

    public static String apkCachePath() {
        return new StringBuilder(String.valueOf(SDCardUtil.getSDCardPath())).append("HDTYYyb/apk/")
                .toString();
    }

    public static String apkDownPath() {
        return new StringBuilder(String.valueOf(URL)).append("UploadPhoto/").append(DateTimeUtil.getNowShort(false))
                .append("/").toString();
    }

    public static String downloadSoftwareUrl() {
        return new StringBuilder(String.valueOf(URL))
                .append("HDTY-YYB.apk").toString();
    }

    public static String saveSoftwarePath() {
        return new StringBuilder(String.valueOf(SDCardUtil.getSDCardPath()))
                .append("HDTY-YYB.apk").toString();
    }

}
