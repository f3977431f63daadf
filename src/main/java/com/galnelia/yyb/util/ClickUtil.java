/*
 * Detects repeated clicks within 500 ms of the last click that was accepted, using one shared
 * timestamp.
 */
package com.galnelia.yyb.util;

import android.os.SystemClock;

public class ClickUtil {
    private static long lastClickTime;

    // 距上次点击不足500毫秒视为重复点击
    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long interval = time - lastClickTime;
        // A rejected click does not move the timestamp. With clicks at 1000, 1300 and 1600 ms, the
        // second is rejected, and the third is accepted because it is 600 ms after 1000.
        if (0 < interval && interval < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
