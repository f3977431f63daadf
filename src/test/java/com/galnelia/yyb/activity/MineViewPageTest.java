/*
 * Tests the mine page of MainActivity and lends its helpers to ManagerActivitiesTest. main()
 * stores a login, starts MainActivity and waits until the update item's right text is set, which
 * the tests use as the sign that loading is done. stubApk() reads an apk from the test resources,
 * and dialog() waits for the latest alert dialog to be showing with a given message. Tests cover
 * the user name, update count and tabs, the version check and self-upgrade, the about screen and
 * logout.
 */
package com.galnelia.yyb.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.galnelia.yyb.AppTestCase;
import com.galnelia.yyb.R;
import com.galnelia.yyb.app.AppConfig;
import com.galnelia.yyb.widget.NoScrollViewPager;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineViewPageTest extends AppTestCase {

    static MainActivity main() {
        loggedInAs("U001", "zhangsan", "123456", "张三");
        MainActivity main = start(MainActivity.class);
        // Every test that calls main() waits for this text, so later checks see the loaded state.
        waitUntil(() -> !updateText(main).isEmpty());
        return main;
    }

    static String updateText(Activity main) {
        return text(main.findViewById(R.id.refreshItemView), R.id.right_text);
    }

    static byte[] stubApk(String name) throws Exception {
        // The leading slash resolves the name from the classpath root rather than this class's
        // package.
        return Files.readAllBytes(new File(MineViewPageTest.class.getResource("/apk/" + name).toURI()).toPath());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static AlertDialog dialog(String message) {
        waitUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf turns a missing message into "null", so the comparison needs no null
            // check.
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void minePageShowsUserAndUpdateCountAndTabsSwitch() {
        MainActivity main = main();
        assertEquals("张三", text(main.findViewById(R.id.viewPageContent), R.id.textViewUserName));
        assertEquals("暂无更新", updateText(main));
        NoScrollViewPager pager = main.findViewById(R.id.viewPageContent);
        click(main.findViewById(R.id.linearLayoutTabMine));
        assertEquals(1, pager.getCurrentItem());
        // The selected tab's label changes to this color.
        assertEquals(0xFF007CD1, ((TextView) main.findViewById(R.id.textViewMine)).getCurrentTextColor());
        click(main.findViewById(R.id.linearLayoutTabHome));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void updateCountHoldsOnlyAppsInstalledBelowTheirVersion() {
        install("com.example.notes", 2);
        install("com.example.attendance", 5);
        // Notes at version 2 is below the stub's version and attendance at 5 is not, so exactly
        // one app is counted.
        assertEquals("有1个应用需要更新", updateText(main()));
    }

    @Test
    public void versionCheckSaysAlreadyLatest() {
        click(main().findViewById(R.id.versionItemView));
        assertTrue(dialog("当前已是最新版本").isShowing());
    }

    @Test
    public void newerVersionPromptsAndUpgradeDownloadsAndInstalls() throws Exception {
        MainActivity main = main();
        // The stub's latest version is raised after the page has loaded, and the check on click
        // sees the new value.
        server.data.lastVersionCode = "2";
        click(main.findViewById(R.id.versionItemView));
        AlertDialog prompt = dialog("软件版本低,请先升级程序");
        assertEquals("马上升级", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("稍后更新", prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        Dialog progress = ShadowDialog.getLatestDialog();
        // A progress dialog shows while the new app downloads.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        // The self-upgrade is saved to saveSoftwarePath(), not the apk cache used for other apps.
        File apk = new File(AppConfig.saveSoftwarePath());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertArrayEquals(stubApk("HDTY-YYB.apk"), Files.readAllBytes(apk.toPath()));
        // The progress dialog is gone by the time the installer starts.
        assertFalse(progress.isShowing());
    }

    @Test
    public void upgradeLaterClosesTheApp() {
        MainActivity main = main();
        server.data.lastVersionCode = "2";
        click(main.findViewById(R.id.versionItemView));
        click(dialog("软件版本低,请先升级程序").getButton(DialogInterface.BUTTON_NEGATIVE));
        // Choosing "稍后更新" finishes MainActivity instead of just closing the prompt.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        MainActivity main = main();
        click(main.findViewById(R.id.aboutItemView));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertEquals("应用商店 V1.0", ((TextView) about.findViewById(R.id.textViewAppName)).getText().toString());
        assertEquals("关于", ((TextView) about.findViewById(R.id.titleTextView)).getText().toString());
    }

    @Test
    public void logoutAsksFirstThenReturnsToLogin() {
        MainActivity main = main();
        click(main.findViewById(R.id.btn_logout));
        click(dialog("确定要注销当前用户吗？").getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button leaves isLogin at "1", starts nothing and keeps the screen open.
        assertEquals("1", Hawk.get("isLogin"));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        click(main.findViewById(R.id.btn_logout));
        click(dialog("确定要注销当前用户吗？").getButton(DialogInterface.BUTTON_NEGATIVE));
        // The negative button sets isLogin to "0", starts LoginActivity and finishes MainActivity.
        assertEquals("0", Hawk.get("isLogin"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
