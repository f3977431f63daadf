/*
 * Checks the app's crash handling: an error passed to the default uncaught-exception handler shows
 * a report dialog over the open screens. Either button then finishes every activity and hands the
 * same error on to the handler that was in place before the app started. HostApp installs that
 * earlier handler, and handedOn records what reaches it. crashAndClick opens two screens, raises
 * the error, checks the dialog's texts and clicks one button. The tests then check whether an
 * alarm was left to restart MainActivity.
 */
package com.galnelia.yyb.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.galnelia.yyb.AppTestCase;
import com.galnelia.yyb.activity.AboutActivity;
import com.galnelia.yyb.activity.LoginActivity;
import com.galnelia.yyb.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(application = AppApplicationTest.HostApp.class)
public class AppApplicationTest extends AppTestCase {

    /** Sets a default handler before the app starts, as the runtime does (Robolectric leaves null, or an earlier test's app handler). */
    public static class HostApp extends AppApplication {
        /**
         * The handler writes this on whatever thread calls it, and the test thread polls it, hence
         * volatile; it stays null until an error is handed on.
         */
        static volatile Throwable handedOn;

        @Override
        public void onCreate() {
            // Cleared on each app start because the static field outlives a single test's
            // application.
            handedOn = null;
            // Installed before super.onCreate so that the app finds it as the handler already in
            // place when it sets up its own.
            Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
                handedOn = ex;
                Looper.myLooper().quitSafely(); // the runtime would end the process here
            });
            super.onCreate();
        }
    }

    /**
     * A single instance, so assertSame can prove that the very object raised is the one that
     * reaches HostApp.
     */
    private final RuntimeException error = new RuntimeException("boom");
    private Activity login;
    private Activity about;

    /**
     * button is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, and the same dialog texts are
     * checked for both.
     */
    private void crashAndClick(int button) {
        login = start(LoginActivity.class);
        about = start(AboutActivity.class);
        // Calls the app's handler directly on the test thread instead of throwing, so the test
        // keeps running after the crash.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
        // The dialog appears asynchronously, so this waits until the latest dialog exists and is
        // actually showing.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("异常报告", shadowOf(dialog).getTitle().toString());
        assertEquals("抱歉,应用发生未知异常", shadowOf(dialog).getMessage().toString());
        assertEquals("重启应用", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("退出程序", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(button).performClick(); // the listener runs on the dialog's looper thread
        // The error is handed on only after the click is processed elsewhere, so the test waits
        // for it before comparing.
        waitUntil(() -> HostApp.handedOn != null);
        assertSame(error, HostApp.handedOn);
        // Both screens opened above must be finishing, whichever button was clicked.
        assertTrue(login.isFinishing() && about.isFinishing());
    }

    /**
     * The next alarm scheduled with the application's AlarmManager, or null when none is
     * scheduled.
     */
    private static ScheduledAlarm alarm() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    @Test
    public void exitFinishesEveryActivityAndHandsTheErrorOn() {
        crashAndClick(DialogInterface.BUTTON_NEGATIVE);
        // Exit must leave no alarm, so nothing restarts the app.
        assertNull(alarm());
    }

    @Test
    public void withNoScreenForTheDialogTheErrorIsHandedOn() {
        // With every activity closed first, the dialog has no screen to appear on, and the error
        // is expected to be handed on directly.
        AppActivityManager.getAppActivityManager().AppExit();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
        waitUntil(() -> HostApp.handedOn != null);
        assertSame(error, HostApp.handedOn);
    }

    @Test
    public void restartSchedulesMainActivity() {
        crashAndClick(DialogInterface.BUTTON_POSITIVE);
        // Restart must leave an alarm whose PendingIntent targets MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(alarm().operation).getSavedIntent().getComponent().getClassName());
    }
}
