/*
 * Checks the message list and message details screens for the user stored in @Before. The list
 * test waits for two rows, reads each title and time, clicks the second row and builds
 * MessageDetailsActivity from the intent it started. The details screen shows the title at once
 * and its content after a wait. The refusal test stores an unknown user id so the stub answers
 * with an error.
 */
package com.galnelia.yyb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelia.yyb.AppTestCase;
import com.galnelia.yyb.R;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessageActivitiesTest extends AppTestCase {

    @Before
    public void login() {
        loggedInAs("U001", "zhangsan", "123456", "张三");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsMessagesAndARowOpensItsDetails() {
        MessageListActivity list = start(MessageListActivity.class);
        ListView listView = list.findViewById(R.id.listView);
        waitUntil(() -> listView.getChildCount() == 2);
        assertEquals("系统维护通知", text(listView.getChildAt(0), R.id.titleText));
        // The time text is trimmed because only the date and time are compared.
        assertEquals("2024-05-10 09:30:00", text(listView.getChildAt(0), R.id.timeText).trim());
        assertEquals("云笔记发布新版本", text(listView.getChildAt(1), R.id.titleText));
        assertEquals("2024-03-15 14:30:00", text(listView.getChildAt(1), R.id.timeText).trim());

        // The item id comes from the adapter, so the click passes the same id a real tap would.
        listView.performItemClick(listView.getChildAt(1), 1, listView.getItemIdAtPosition(1));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("M002", intent.getStringExtra("id"));

        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, intent).setup().get();
        View root = details.getWindow().getDecorView();
        assertEquals("消息详情", text(root, R.id.titleTextView));
        assertEquals("云笔记发布新版本", text(root, R.id.titleText));
        // Only the content is waited on; the title is already set when setup() returns.
        waitUntil(() -> !text(root, R.id.contentText).isEmpty());
        assertEquals("云笔记1.2.0已发布，修复同步偶尔失败的问题。", text(root, R.id.contentText));
    }

    @Test
    public void serverRefusalShowsItsMessageAndAnEmptyList() {
        // Overrides the id stored in @Before, so the request goes out for a user the stub does not
        // know.
        Hawk.put("userid", "U999");
        MessageListActivity list = start(MessageListActivity.class);
        waitUntil(() -> "用户不存在".equals(toast()));
        ListView listView = list.findViewById(R.id.listView);
        assertEquals(0, listView.getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
        // With no rows, the list is hidden and the empty view shown instead.
        assertEquals(View.GONE, listView.getVisibility());
    }
}
