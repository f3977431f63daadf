/*
 * Covers the update, download and uninstall management screens reached from the mine page. open()
 * reuses MineViewPageTest.main() for a loaded MainActivity, clicks an item, checks which activity
 * it asked for and builds that activity from the same intent. row() waits until a list has exactly
 * the expected number of children before returning one. Tests compare installer and delete intents
 * and cached files with the stub apks.
 */
package com.galnelia.yyb.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.galnelia.yyb.AppTestCase;
import com.galnelia.yyb.R;
import com.galnelia.yyb.app.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import static com.galnelia.yyb.activity.MineViewPageTest.main;
import static com.galnelia.yyb.activity.MineViewPageTest.stubApk;
import static com.galnelia.yyb.activity.MineViewPageTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ManagerActivitiesTest extends AppTestCase {

    private static <T extends Activity> ActivityController<T> open(int item, Class<T> type) {
        MainActivity main = main();
        click(main.findViewById(item));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Built from the started intent so it gets whatever extras the mine page put in.
        return Robolectric.buildActivity(type, next).setup();
    }

    private static View row(Activity activity, int count, int index) {
        ListView list = activity.findViewById(R.id.listView);
        // An exact count makes the wait also catch a reload that added or dropped a row.
        waitUntil(() -> list.getChildCount() == count);
        return list.getChildAt(index);
    }

    @Test
    public void updateManagerListsUpgradesAndOpens() throws Exception {
        // Notes at version 2 is below the stub's, so the update list holds just that row.
        install("com.example.notes", 2);
        AppUpadteManagerActivity activity = open(R.id.refreshItemView, AppUpadteManagerActivity.class).get();
        View row = row(activity, 1, 0);
        assertEquals("云笔记", text(row, R.id.AppNameText));
        click(row.findViewById(R.id.btn_upgrade));
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        File apk = new File(AppConfig.apkCachePath() + "云笔记.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertArrayEquals(stubApk("notes.apk"), Files.readAllBytes(apk.toPath()));
        // Opening from the update list goes through AuthActivity, carrying the package name.
        click(row.findViewById(R.id.btn_open));
        Intent auth = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("com.example.notes", auth.getStringExtra("packageName"));
    }

    @Test
    public void downloadManagerListsApksAndDeletes() throws Exception {
        File dir = new File(AppConfig.apkCachePath());
        dir.mkdirs();
        // The files are named a.apk and b.apk, yet the rows show app names, and row order is not
        // fixed, so the notes row is found by its name.
        Files.write(new File(dir, "a.apk").toPath(), stubApk("notes.apk"));
        Files.write(new File(dir, "b.apk").toPath(), stubApk("attendance.apk"));
        AppDownManagerActivity activity = start(AppDownManagerActivity.class);
        View a = row(activity, 2, 0), b = row(activity, 2, 1);
        View notes = text(a, R.id.AppNameText).equals("云笔记") ? a : b;
        assertEquals("云笔记", text(notes, R.id.AppNameText));
        assertEquals("移动考勤", text(notes == a ? b : a, R.id.AppNameText));
        // The size is shown in megabytes with two decimals, so a file this small reads 0.00M.
        assertEquals("0.00M", text(notes, R.id.appinfoText));
        click(notes.findViewById(R.id.btn_delete));
        // Delete removes the file from the cache and the list reloads with one row.
        assertFalse(new File(dir, "a.apk").exists());
        assertEquals("移动考勤", text(row(activity, 1, 0), R.id.AppNameText));
    }

    @Test
    public void uninstallManagerListsUninstallsAndDropsRemovedRow() {
        install("com.example.notes", 3);
        install("com.example.attendance", 5);
        ActivityController<AppUninstallManagerActivity> controller = open(R.id.uninstallItemView, AppUninstallManagerActivity.class);
        AppUninstallManagerActivity activity = controller.get();
        assertEquals("云笔记", text(row(activity, 2, 0), R.id.AppNameText));
        assertEquals("移动考勤", text(row(activity, 2, 1), R.id.AppNameText));
        click(row(activity, 2, 0).findViewById(R.id.btn_uninstall));
        // The uninstall click only starts an ACTION_DELETE intent with a package: URI; the package
        // stays installed.
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.notes", delete.getDataString());
        controller.pause().resume();
        // Since the package is still installed after resume, both rows remain.
        assertEquals("云笔记", text(row(activity, 2, 0), R.id.AppNameText));
        click(row(activity, 2, 0).findViewById(R.id.btn_uninstall));
        // Only once the package manager drops the package does the next resume remove its row.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.notes");
        controller.pause().resume();
        assertEquals("移动考勤", text(row(activity, 1, 0), R.id.AppNameText));
    }
}
