/*
 * Helpers for package archives: install or uninstall through system intents, read an APK's label
 * and icon, and format a byte size in MB.
 */
package com.galnelia.yyb.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.galnelia.yyb.entity.UninstalledApkInfo;

import java.io.File;

public class APKUtil {

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets any Context start the installer, including contexts that are not
        // activities.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void uninstallApk(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }

    // 读取未安装APK的名称和图标，读取失败返回null
    public static UninstalledApkInfo getApkFileInfo(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
        if (packageInfo == null) {
            return null;
        }
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        // An archive read this way has no source paths set. Pointing them at the file lets
        // PackageManager load the label and icon from that archive's resources.
        appInfo.sourceDir = path;
        appInfo.publicSourceDir = path;
        UninstalledApkInfo info = new UninstalledApkInfo();
        info.name = pm.getApplicationLabel(appInfo).toString();
        info.icon = pm.getApplicationIcon(appInfo);
        return info;
    }

    // 字节转MB，保留两位小数
    public static String parseApkSize(long bytes) {
        // For example, 5242880 bytes becomes 5.0 MB before it is passed on for two-decimal
        // formatting.
        return StringUtil.doubleSaveTwo(bytes / 1024.0 / 1024.0);
    }
}
