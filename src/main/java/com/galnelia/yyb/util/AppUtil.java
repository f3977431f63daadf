/*
 * Static helpers that read facts about this app and the device through the AppApplication
 * singleton context or a caller-supplied Context. Package-manager lookups swallow
 * NameNotFoundException and fall back to null, 0 or 1 rather than throwing. Callers must be ready
 * for those fallbacks as well as for platform values returned unchanged, such as the IMEI or the
 * device model.
 */
package com.galnelia.yyb.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.galnelia.yyb.app.AppApplication;
import com.ta.utdid2.device.UTDevice;

public class AppUtil {

    // 获取应用程序名称
    public static String getAppName() {
        // Stays null if the package lookup fails; otherwise the label is resolved from the
        // manifest's label resource id.
        String name = null;
        try {
            PackageManager packageManager = AppApplication.getInstance().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(AppApplication.getInstance().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            name = AppApplication.getInstance().getResources().getString(labelRes);
        }
        catch (PackageManager.NameNotFoundException ex) {
        }
        return name;
    }

    // 获取应用程序版本号
    // 例如 1.0.0
    public static String getAppVersionName() {
        String version = null;
        try {
            PackageManager packageManager = AppApplication.getInstance().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(AppApplication.getInstance().getPackageName(), 0);
            version = packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException ex) {
        }
        return version;
    }

    // 获取应用程序CODE
    // 例如 1
    public static int getAppVersionCode() {
        // 0 is what callers see when the lookup fails.
        int code = 0;
        try {
            PackageManager packageManager = AppApplication.getInstance().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(AppApplication.getInstance().getPackageName(), 0);
            code = packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException ex) {
        }
        return code;
    }

    // 获取应用程序包名
    // 例如 com.android.webtest
    public static String getAppPackageName() {
        String pkgName = null;
        try {
            pkgName = AppApplication.getInstance().getPackageName();
        }
        catch (Exception ex) {
        }
        return pkgName;
    }

    // 应用程序是否在后台
    // true 表示在后台 false表示在前台
    public static boolean appIsBackground() {
        // 以本进程的重要性判断：Android 5起getRunningTasks只返回本应用自己的任务
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        // Any importance other than IMPORTANCE_FOREGROUND counts as background, so a visible but
        // unfocused process, for example, reports true.
        return processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    // 获取设备型号
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    // 获取设备唯一标识（UTDID），无效时最多重试10次
    public static String getUniqueId() {
        String m_utdid = "";
        // Up to ten calls are made; if every one returns the value checked below, that value is
        // returned as is.
        for(int i=0;i<10;i++){
            m_utdid = UTDevice.getUtdid(AppApplication.getInstance());
            if (!m_utdid.equals("ffffffffffffffffffffffff")) {
                break;
            }
        }
        return m_utdid;
    }

    // 获取手机IMEI号
    public static String getIMEI() {
        String ret = null;
        TelephonyManager tm = (TelephonyManager)AppApplication.getInstance().getSystemService(
            Context.TELEPHONY_SERVICE);
        // The value comes straight from TelephonyManager with no fallback or exception handling.
        ret = tm.getDeviceId();
        return ret;
    }
    
    // 获取MetaData
    public static String getMetaData(Context context,String key) {
        String ret = null;
        try {
           ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                           context.getPackageName(), PackageManager.GET_META_DATA);
           // metaData is null when the manifest declares no meta-data, so a missing bundle and a
           // missing key both yield null; any other value is turned into text, e.g. an integer 5
           // becomes "5".
           Object value = info.metaData == null ? null : info.metaData.get(key);
           ret = value == null ? null : String.valueOf(value);
        }
        catch (PackageManager.NameNotFoundException ex) {
        }
        return ret;
    }
    
    // 获取某个应用是否安装
    public static boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        try {  
            // True only when getPackageInfo succeeds for that name; NameNotFoundException means
            // not installed.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);  
        }
        catch (PackageManager.NameNotFoundException e) {  
            packageInfo = null;  
        }   
        if(packageInfo == null){
            return false;  
        }
        else{
            return true;  
        }    
    }
    
    // 获取某个应用程序CODE
    // 例如 1
    public static int getAppVersionCode(Context context,String packagename) {
        PackageInfo packageInfo;
        // The default is 1, unlike the no-argument overload's 0, so a package that is not
        // installed reports version code 1.
        int versionCode = 1;
        try {  
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);  
        }
        catch (PackageManager.NameNotFoundException e) {  
            packageInfo = null;  
        }   
        if(packageInfo != null){
            versionCode = packageInfo.versionCode;
        }
        return versionCode; 
    }
}
