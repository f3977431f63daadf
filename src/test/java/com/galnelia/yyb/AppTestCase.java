package com.galnelia.yyb;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.galnelia.yyb.app.AppConfig;
import com.galnelia.yyb.task.SimpleBackgroundThread;
import com.galnelia.yyb.util.ClickUtil;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh stub backend on loopback, with AppConfig.URL pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        AppConfig.URL = server.url();
        // Robolectric restarts the clock each test, so the click guard may hold a later time.
        ClickUtil.isFastDoubleClick();
    }

    @After
    public void stopServer() throws InterruptedException {
        // A task still running would post its event after this test's looper is gone.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof SimpleBackgroundThread) {
                thread.join();
            }
        }
        shadowOf(getMainLooper()).idle();
        server.stop();
    }

    /** Idles the main looper until the condition holds: tasks and downloads run on worker threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Clicks as a user would: long enough after the last click for the double-click guards. */
    protected static void click(View view) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** What LoginActivity stores after a successful login. */
    protected static void loggedInAs(String userId, String account, String password, String userName) {
        Hawk.put("isLogin", "1");
        Hawk.put("userid", userId);
        Hawk.put("account", account);
        Hawk.put("password", password);
        Hawk.put("userName", userName);
    }

    protected static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
