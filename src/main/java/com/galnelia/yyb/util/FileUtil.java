/*
 * Small java.io.File helpers for checking, creating, emptying and deleting paths. Success flags
 * returned by java.io are ignored.
 */
package com.galnelia.yyb.util;

import java.io.File;

public class FileUtil {

    public static boolean isExistPath(String path) {
        return new File(path).exists();
    }

    public static void createDirectory(String path) {
        // mkdirs also creates any missing parent folders. Whether it succeeded is not reported.
        new File(path).mkdirs();
    }

    // 删除文件夹中的文件
    public static void clearFolder(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only plain files at the top level are deleted. Subfolders and their contents
                // stay.
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
