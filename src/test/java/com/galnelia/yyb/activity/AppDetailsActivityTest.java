/*
 * Drives AppDetailsActivity against the stub backend for a logged-in user, opening it through
 * details() with an appId and isEnable set to true. Each test first waits for worker threads to
 * fill the views, then reads labels through text(). The first test checks the info texts, the
 * screenshot preview and its pinch zoom, and the back buttons that swap on scroll. The second
 * checks which of download, upgrade and open are offered for each install state, and that a
 * download ends in an installer intent for the cached apk; the last checks that an unknown id
 * shows the server's message.
 */
package com.galnelia.yyb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelia.yyb.AppTestCase;
import com.galnelia.yyb.R;
import com.galnelia.yyb.app.AppConfig;
import com.galnelia.yyb.widget.TouchImageView;
import com.galnelia.yyb.widget.dlg.ImagePreviewView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppDetailsActivityTest extends AppTestCase {

    private AppDetailsActivity details(String appId) {
        // The login is stored before the activity is built, so the stored user is already there
        // when the activity is created.
        loggedInAs("U001", "zhangsan", "123456", "张三");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailsActivity.class)
                .putExtra("appId", appId).putExtra("isEnable", true);
        // setup() carries the activity through create, start and resume, so the request for the
        // app's details is already under way when this returns.
        return Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        // The expected strings use plain spaces, as in "1.5KB    下载1286次"; mapping non-breaking
        // spaces to plain ones lets them match whichever kind the screen pads with.
        return ((TextView) root.findViewById(id)).getText().toString().replace('\u00a0', ' ');
    }

    /** Two fingers on a horizontal line, moved from one span to another. */
    private static void pinch(View v, float from, float to) {
        // Every event shares the down time t, and each move is stamped 20 ms later than the one
        // before, so the gesture spans t to t+200.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 1, from));
        // The pointer index 1 is shifted into the action bits, so this ACTION_POINTER_DOWN reports
        // the second finger landing while the first is held.
        v.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, from));
        for (int i = 1; i <= 10; i++) {
            // The span moves in ten even steps: with from 600 and to 200, step i gives 600 - 40*i,
            // ending at 200. No up events follow.
            v.dispatchTouchEvent(event(t + i * 20, MotionEvent.ACTION_MOVE, 2, from + (to - from) * i / 10));
        }
    }

    private static MotionEvent event(long t, int action, int pointers, float span) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits at 400 - span/2 and pointer 1 at 400 + span/2, so the gap between
            // them equals span around x=400; a span of 600 puts them at 100 and 700.
            coords[i].x = 400 + (i == 0 ? -span : span) / 2;
            coords[i].y = 300;
            coords[i].pressure = coords[i].size = 1;
        }
        // Arguments after the coordinates are metaState 0, x and y precision 1, then device id,
        // edge flags, source and flags all 0; only the first pointers entries of the id array are
        // read.
        return MotionEvent.obtain(t, t, action, pointers, new int[]{0, 1}, coords, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void detailsShowInfoPhotosPreviewAndSwapBackButtonsOnScroll() {
        AppDetailsActivity a = details("A001");
        LinearLayout photos = a.findViewById(R.id.photoLayout);
        // The photo thumbnails are added after a background load, so the text checks wait for both
        // before running.
        waitUntil(() -> photos.getChildCount() == 2);
        assertEquals("云笔记", text(a.getWindow().getDecorView(), R.id.appName));
        assertEquals("1.5KB    下载1286次", text(a.getWindow().getDecorView(), R.id.infoText));
        assertEquals("随时记录工作与生活，支持分类、搜索和云端同步。", text(a.findViewById(R.id.yyjsItemView), R.id.infoText));
        assertEquals("修复同步偶尔失败的问题。", text(a.findViewById(R.id.xbtxItemView), R.id.infoText));
        assertEquals("版本号    1.2.0\n发布日    2024-03-15\n开发者    示例软件有限公司",
                text(a.findViewById(R.id.xxxxItemView), R.id.infoText));

        click(photos.getChildAt(1));
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof ImagePreviewView && preview.isShowing());
        TouchImageView image = preview.findViewById(R.id.imageview_image);
        assertNotNull(image.getDrawable());
        pinch(image, 600, 200);
        // The span shrinks from 600 to 200, a third of its size; the zoom has to end below 1 but
        // not under 0.65.
        assertTrue(image.getCurrentZoom() < 1 && image.getCurrentZoom() >= 0.65f);
        preview.dismiss();

        View top = a.findViewById(R.id.topBackView), back = a.findViewById(R.id.backView);
        assertEquals(View.GONE, back.getVisibility());
        // Scrolling down 200 px hides the top back button and shows the other; scrolling back to 0
        // restores the first arrangement.
        a.findViewById(R.id.hoverlayout).scrollTo(0, 200);
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.VISIBLE, back.getVisibility());
        a.findViewById(R.id.hoverlayout).scrollTo(0, 0);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.GONE, back.getVisibility());
    }

    @Test
    public void downloadsWhenNotInstalledAndOffersUpgradeWhenOlder() throws Exception {
        AppDetailsActivity a = details("A001");
        View down = a.findViewById(R.id.btn_dwon);
        // Nothing is installed for A001, so only the download button should appear once the
        // details arrive.
        waitUntil(() -> down.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.btn_upgrade).getVisibility());
        click(down);
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent installer = shadowOf(a).getNextStartedActivity();
        // The cache file is named after the app's display name plus ".apk", inside apkCachePath().
        File apk = new File(AppConfig.apkCachePath() + "云笔记.apk");
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apk.getPath(), installer.getData().getPath());
        // The file's size must equal the test resource apk/notes.apk, which shows the whole body
        // was written.
        assertEquals(getClass().getClassLoader().getResourceAsStream("apk/notes.apk").readAllBytes().length, apk.length());

        // Version 4 is installed, below what the stub serves for A002, so upgrade and open appear
        // and download stays hidden.
        install("com.example.attendance", 4);
        AppDetailsActivity b = details("A002");
        View upgrade = b.findViewById(R.id.btn_upgrade);
        waitUntil(() -> upgrade.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, b.findViewById(R.id.btn_dwon).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.btn_open).getVisibility());
    }

    @Test
    public void unknownAppShowsTheServersMessage() {
        details("A999");
        // No id A999 exists on the stub, and the toast must repeat the server's message.
        waitUntil(() -> "应用不存在".equals(toast()));
    }
}
