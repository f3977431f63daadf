/*
 * Sets up process-wide services at startup and replaces the default uncaught-exception handler
 * with one that logs the crash, offers a restart-or-exit dialog, and then passes the crash on to
 * the handler that was installed before. The constructor builds that handler and records the
 * static instance. onCreate installs logging, the handler, icon fonts, Hawk storage, the image
 * loader and the push SDK, then creates the cache directories. The crash handler relies on
 * defaultUEH, which only onCreate assigns.
 */
package com.galnelia.yyb.app;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.beardedhen.androidbootstrap.TypefaceProvider;
import com.galnelia.yyb.BuildConfig;
import com.galnelia.yyb.R;
import com.galnelia.yyb.activity.MainActivity;
import com.galnelia.yyb.getui.DemoPushService;
import com.galnelia.yyb.util.DialogFactory;
import com.galnelia.yyb.util.FileUtil;
import com.igexin.sdk.PushManager;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.EntypoModule;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.joanzapata.iconify.fonts.IoniconsModule;
import com.joanzapata.iconify.fonts.MaterialCommunityModule;
import com.joanzapata.iconify.fonts.MaterialModule;
import com.joanzapata.iconify.fonts.MeteoconsModule;
import com.joanzapata.iconify.fonts.SimpleLineIconsModule;
import com.joanzapata.iconify.fonts.TypiconsModule;
import com.joanzapata.iconify.fonts.WeathericonsModule;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import timber.log.Timber;

public class AppApplication
        extends Application {
    /**
     * Set in the constructor and returned by getInstance; it stays null until the platform
     * constructs the application object.
     */
    private static AppApplication mInstance;
    private Thread.UncaughtExceptionHandler _unCaughtExceptionHandler;
    /**
     * Holds the default handler from before onCreate replaced it; every path of the crash dialog
     * forwards to it, so the crash still ends the process in the platform's usual way.
     */
    private Thread.UncaughtExceptionHandler defaultUEH;

    public AppApplication() {
        // Built here but inactive until onCreate installs it as the default handler for all
        // threads.
        this._unCaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(final Thread thread, final Throwable ex) {
                Timber.e("异常报告原因:" + ex.getMessage());
                Timber.e("异常报告堆栈:" + AppApplication.getStackTrace(ex));
                // Show the crash dialog on a separate looper thread
                new Thread(new Runnable() {
                    public void run() {
                        // The dialog is created on this new thread, which needs its own Looper for
                        // the dialog's events; the thread that threw cannot be relied on to keep
                        // processing messages.
                        Looper.prepare();
                        try {
                            // The dialog is attached to whatever activity AppActivityManager
                            // reports as current; if creating or showing it throws, the catch
                            // below forwards the crash directly.
                            DialogFactory.createGenericDialog(AppActivityManager.getAppActivityManager()
                                    .currentActivity(), "异常报告", "抱歉,应用发生未知异常", "重启应用", "退出程序",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(AppApplication.getInstance(), MainActivity.class);
                                            // Restart path: a one-shot PendingIntent for
                                            // MainActivity with request code 192837 is scheduled
                                            // before the app exits, so the alarm outlives the
                                            // process.
                                            PendingIntent pendingIntent = PendingIntent.getActivity(AppApplication
                                                    .getInstance(), 192837, intent, PendingIntent.FLAG_ONE_SHOT);
                                            AlarmManager alarmManager = (AlarmManager) AppApplication
                                                    .this.getSystemService(Context.ALARM_SERVICE);
                                            // The alarm fires 15000 ms after the current
                                            // elapsedRealtime, so 1000000 becomes 1015000. The
                                            // WAKEUP type lets it fire even while the device
                                            // sleeps.
                                            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 15000L, pendingIntent);
                                            AppActivityManager.getAppActivityManager().AppExit();
                                            AppApplication.this.defaultUEH.uncaughtException(thread, ex);
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            AppActivityManager.getAppActivityManager().AppExit();
                                            AppApplication.this.defaultUEH.uncaughtException(thread, ex);
                                        }
                                    }).show();
                        } catch (Exception dialogError) {
                            // 无法弹出对话框时交给系统默认处理，结束进程
                            AppApplication.this.defaultUEH.uncaughtException(thread, ex);
                        }
                        // Blocks this thread, dispatching the dialog's messages until the process
                        // ends.
                        Looper.loop();
                    }
                }).start();
            }
        };
        mInstance = this;
    }

    public static AppApplication getInstance() {
        return mInstance;
    }

    /**
     * Renders the stack trace into a string through a PrintWriter over a StringWriter. Closing a
     * StringWriter has no effect, so its buffer can still be read after the finally block. A null
     * throwable throws NullPointerException from printStackTrace.
     */
    public static String getStackTrace(Throwable throwable) {
        StringWriter stringWriter = null;
        PrintWriter printWriter = null;
        try {
            stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            printWriter.flush();
            stringWriter.flush();
        } finally {
            if (stringWriter != null) {
                try {
                    stringWriter.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (printWriter != null) {
                printWriter.close();
            }
        }
        return stringWriter.toString();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        mInstance = this;
        super.onConfigurationChanged(newConfig);
    }

    public void onCreate() {
        // Timber is planted first so later setup logs go through it: the debug tree in debug
        // builds, CrashReportingTree otherwise.
        super.onCreate();
        if (BuildConfig.DEBUG) {
            Timber.plant(new Timber.DebugTree());
        } else {
            Timber.plant(new CrashReportingTree());
        }
        // The previous default must be captured before it is replaced; reversing these two lines
        // would make defaultUEH the app's own handler, and the forwarding calls would loop back
        // into it.
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this._unCaughtExceptionHandler);
        Iconify.with(new FontAwesomeModule()).with(new EntypoModule()).with(new TypiconsModule()).with(new
                MaterialModule()).with(new MaterialCommunityModule()).with(new MeteoconsModule()).with(new
                WeathericonsModule()).with(new SimpleLineIconsModule()).with(new IoniconsModule());
        TypefaceProvider.registerDefaultIconSets();
        // APIRequest and AuthAPIRequest read from Hawk when they are constructed, so it is built
        // here with medium encryption over SharedPreferences storage and with logging off.
        Hawk.init(this).setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM).setStorage(HawkBuilder
                .newSharedPrefStorage(this)).setLogLevel(LogLevel.NONE).build();
        // Shows the card drawable while loading and no_photo for an empty URI or a failure. Memory
        // and disk caching are off per request, and EXIF orientation is applied.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R
                .drawable.card).showImageForEmptyUri(R.drawable.no_photo).showImageOnFail(R.drawable.no_photo).cacheInMemory(false)
                .cacheOnDisk(false).considerExifParams(true).build();
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), AppConfig
                .tempPhotoCachePathForRelative());
        // Worked numbers: 2097152 bytes is a 2 MB memory cache and 104857600 bytes is a 100 MB
        // disk size with a file count of 100. Downloads use a 10000 ms connect timeout and a 30000
        // ms read timeout, and three threads take tasks first-in first-out.
        ImageLoaderConfiguration photoCacheConfiguration = new ImageLoaderConfiguration.Builder
                (getApplicationContext()).memoryCacheExtraOptions(480, 600).threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory().memoryCache(new
                UsingFreqLimitedMemoryCache(2097152)).memoryCacheSize(2097152).tasksProcessingOrder(QueueProcessingType.FIFO).memoryCacheSizePercentage(13).diskCache(new
                UnlimitedDiskCache(cacheDir)).diskCacheSize(104857600).diskCacheFileCount(100).diskCacheFileNameGenerator(new
                Md5FileNameGenerator()).imageDownloader(new BaseImageDownloader(getApplicationContext(), 10000, 30000)).defaultDisplayImageOptions(options).writeDebugLogs().build();
        ImageLoader.getInstance().init(photoCacheConfiguration);
        PushManager.getInstance().initialize(getApplicationContext(), DemoPushService.class);
        initAppDir();
    }

    /**
     * Creates the APK cache and photo cache directories under the SD card path when they do not
     * already exist.
     */
    private void initAppDir() {
        if (!FileUtil.isExistPath(AppConfig.apkCachePath())) {
            FileUtil.createDirectory(AppConfig.apkCachePath());
        }
        if (!FileUtil.isExistPath(AppConfig.tempPhotoCachePath())) {
            FileUtil.createDirectory(AppConfig.tempPhotoCachePath());
        }
    }

    /**
     * Re-assigns the static instance before deferring to the platform, as onConfigurationChanged
     * and onTerminate also do.
     */
    public void onLowMemory() {
        mInstance = this;
        super.onLowMemory();
    }

    public void onTerminate() {
        mInstance = this;
        super.onTerminate();
    }

    private static class CrashReportingTree
            extends Timber.Tree {
        /**
         * Drops VERBOSE and DEBUG and sends every other message to FakeCrashLibrary. An attached
         * throwable is reported only at ERROR or WARN, so an INFO throwable is logged as its
         * message alone.
         */
        protected void log(int priority, String tag, String message, Throwable t) {
            if ((priority == Log.VERBOSE) || (priority == Log.DEBUG)) {
                return;
            }
            FakeCrashLibrary.log(priority, tag, message);
            if (t != null) {
                if (priority == Log.ERROR) {
                    FakeCrashLibrary.logError(t);
                } else if (priority == Log.WARN) {
                    FakeCrashLibrary.logWarning(t);
                }
            }
        }
    }
}
