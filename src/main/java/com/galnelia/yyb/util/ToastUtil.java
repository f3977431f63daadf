/*
 * Shows toasts from any thread, either with a given Context or with the application instance.
 */
package com.galnelia.yyb.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galnelia.yyb.app.AppApplication;

public class ToastUtil {

    public static void appShowShort(String text) {
        show(AppApplication.getInstance(), text, Toast.LENGTH_SHORT);
    }

    public static void appShowLong(String text) {
        show(AppApplication.getInstance(), text, Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    // 非主线程时转到主线程显示
    private static void show(final Context context, final String text, final int duration) {
        // A toast must be created on a thread that has a Looper, so calls made on the main thread
        // show it at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            // From any other thread, the toast is posted to the main looper and shown later.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }
}
