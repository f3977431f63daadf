/*
 * Returns the external storage root with a trailing separator, so callers can append file names
 * directly.
 */
package com.galnelia.yyb.util;

import android.os.Environment;

import java.io.File;

public class SDCardUtil {

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }
}
