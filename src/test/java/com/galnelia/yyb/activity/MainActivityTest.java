/*
 * Drives MainActivity's home list on a screen tall enough for all four rows to have child views at
 * once. open() builds the activity and keeps its controller, activity and list, waiting until
 * every adapter item has a child view; the view() helpers then read a row's views or the screen's.
 * waitForInstallers() moves started intents into the started list, which grows across calls within
 * a test. assertDownloaded() checks an installer intent and compares the cached apk byte for byte
 * with its test resource. Tests cover button states by install state, search, single and one-key
 * downloads, leaving the screen during a download, and a missing apk.
 */
package com.galnelia.yyb.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelia.yyb.AppTestCase;
import com.galnelia.yyb.R;
import com.galnelia.yyb.app.AppConfig;
import com.galnelia.yyb.util.DownloadFile;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** A screen tall enough for all four rows. */
@Config(qualifiers = "h800dp")
public class MainActivityTest extends AppTestCase {
    /**
     * Kept so tests can move the activity through pause, resume and destroy after opening it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView list;
    /**
     * Never cleared within a test, so a second waitForInstallers(2) waits for one more intent on
     * top of the first.
     */
    private final List<Intent> started = new ArrayList<>();

    @Before
    public void logIn() {
        // JUnit runs the base class's @Before first, so the stub server is already running when
        // this login is stored.
        loggedInAs("U001", "zhangsan", "123456", "张三");
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // list is reassigned on each poll, and the wait holds until children equal the adapter
        // count and that count is above zero.
        waitUntil(() -> (list = activity.findViewById(R.id.appListView)) != null && list.getChildCount() == list.getCount() && list.getCount() > 0);
    }

    private View view(int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private List<Intent> waitForInstallers(int count) {
        waitUntil(() -> {
            // getNextStartedActivity() removes each intent it returns, so every one is kept in
            // started for later checks.
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                started.add(i);
            }
            return started.size() >= count;
        });
        return started;
    }

    private void assertDownloaded(Intent installer, String appName, String apk) throws Exception {
        File file = new File(AppConfig.apkCachePath() + appName + ".apk");
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(Uri.fromFile(file), installer.getData());
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("apk/" + apk + ".apk")) {
            // The resource name is passed as the assertion message, so a mismatch names the apk.
            assertArrayEquals(apk, in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void rowsShowButtonsByInstallState() {
        // Attendance at version 4 needs an upgrade; docflow and contacts are installed; notes is
        // left out so row 0 offers download.
        install("com.example.attendance", 4);
        install("com.example.docflow", 2);
        install("com.example.contacts", 7);
        open();
        assertEquals(4, list.getChildCount());
        assertEquals("云笔记", ((TextView) view(0, R.id.AppNameText)).getText().toString());
        assertEquals("下载", ((TextView) view(0, R.id.btn_dwon)).getText().toString());
        // Each row lists the expected visibility of download, upgrade and open, in that order.
        int[][] shown = {{View.VISIBLE, View.GONE, View.GONE}, {View.GONE, View.VISIBLE, View.VISIBLE},
                {View.GONE, View.GONE, View.VISIBLE}, {View.GONE, View.GONE, View.VISIBLE}};
        for (int row = 0; row < 4; row++) {
            assertEquals("row " + row, shown[row][0], view(row, R.id.btn_dwon).getVisibility());
            assertEquals("row " + row, shown[row][1], view(row, R.id.btn_upgrade).getVisibility());
            assertEquals("row " + row, shown[row][2], view(row, R.id.btn_open).getVisibility());
        }
        assertEquals("升级", ((TextView) view(1, R.id.btn_upgrade)).getText().toString());
        assertEquals("打开", ((TextView) view(1, R.id.btn_open)).getText().toString());
        // The two open-only rows are told apart by their open button's text color.
        assertEquals(0xFF818A91, ((TextView) view(2, R.id.btn_open)).getCurrentTextColor());
        assertEquals(0xFFF0AD4E, ((TextView) view(3, R.id.btn_open)).getCurrentTextColor());
    }

    @Test
    public void searchFiltersClearRestoresAndResultRowOpensItsApp() {
        open();
        EditText search = (EditText) view(R.id.searchEdit);
        search.setText("公文");
        assertEquals(View.VISIBLE, view(R.id.clearBtn).getVisibility());
        click(view(R.id.searchBtn));
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("公文流转", ((TextView) view(0, R.id.AppNameText)).getText().toString());
        // The details intent must carry the row's appId and isEnable false for this app.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("A003", details.getStringExtra("appId"));
        assertFalse(details.getBooleanExtra("isEnable", true));

        search.setText("不存在");
        click(view(R.id.searchBtn));
        // The empty result is checked straight after the click, and the empty view takes the
        // list's place.
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, view(R.id.empty).getVisibility());

        click(view(R.id.clearBtn));
        // Clearing the box shows all four rows again and hides the clear button.
        waitUntil(() -> list.getChildCount() == 4);
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, view(R.id.clearBtn).getVisibility());
        assertEquals(View.GONE, view(R.id.empty).getVisibility());
    }

    @Test
    public void downloadAndUpgradeFetchTheApkAndStartTheInstaller() throws Exception {
        install("com.example.attendance", 4);
        open();
        click(view(0, R.id.btn_dwon));
        assertDownloaded(waitForInstallers(1).get(0), "云笔记", "notes");
        click(view(1, R.id.btn_upgrade));
        // Index 1, because started still holds the first download's installer.
        assertDownloaded(waitForInstallers(2).get(1), "移动考勤", "attendance");
    }

    @Test
    public void oneKeyDownloadFetchesEveryAppNotInstalled() throws Exception {
        install("com.example.docflow", 2);
        install("com.example.contacts", 7);
        open();
        assertEquals(View.VISIBLE, view(R.id.keyDownBtn).getVisibility());
        click(view(R.id.keyDownBtn));
        waitForInstallers(2);
        assertEquals(2, started.size());
        // One-key downloads may finish in either order, so sorting by data URI gives a fixed order
        // to check against.
        started.sort((a, b) -> a.getData().compareTo(b.getData()));
        assertDownloaded(started.get(0), "云笔记", "notes");
        assertDownloaded(started.get(1), "移动考勤", "attendance");
        // Contacts is installed, so one-key download leaves it out and no file is cached for it.
        assertFalse(new File(AppConfig.apkCachePath() + "企业通讯录.apk").exists());

        install("com.example.notes", 3);
        install("com.example.attendance", 5);
        // After notes and attendance version 5 are installed, pause and resume reload the list,
        // and with nothing left to fetch the one-key button is hidden.
        controller.pause().resume();
        assertEquals(View.GONE, view(R.id.keyDownBtn).getVisibility());
    }

    @Test
    public void leavingTheScreenReleasesTheMinePageAndOutlivesADownload() {
        open();
        // Page 1 of the pager is the mine page, which must have left EventBus once the activity is
        // destroyed.
        View minePage = ((ViewGroup) view(R.id.viewPageContent)).getChildAt(1);
        assertEquals(MineViewPage.class, minePage.getClass());
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(minePage));
        // Download progress and failure are sent to the destroyed activity, and the failure must
        // still show its toast.
        activity.onNoticeRunning(DownloadFile.Downloading, 1024, 2048);
        shadowOf(getMainLooper()).idle();
        activity.onNoticeComplete(DownloadFile.DownloadFail, "");
        assertEquals("下载失败", toast());
    }

    @Test
    public void lostApkShowsDownloadFailedAndNoInstaller() {
        // The stub data is changed before open, so the first app's download request finds no apk
        // and fails.
        server.data.apps.get(0).apk = "missing";
        open();
        click(view(0, R.id.btn_dwon));
        waitUntil(() -> "下载失败".equals(toast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
