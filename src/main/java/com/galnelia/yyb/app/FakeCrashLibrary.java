/*
 * Sends log output to Android's Log.
 */
package com.galnelia.yyb.app;

import android.util.Log;

public class FakeCrashLibrary {
    private static final String TAG = "FakeCrashLibrary";

    /**
     * The caller's priority and tag are passed straight through. The two methods below always use
     * the fixed tag instead.
     */
    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public static void logError(Throwable t) {
        Log.e(TAG, "error", t);
    }

    public static void logWarning(Throwable t) {
        Log.w(TAG, t);
    }
}
