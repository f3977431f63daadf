/*
 * Drives the push intent service by calling its callbacks directly, as the push SDK would. A
 * received client id must be stored under the Hawk key pushid and must appear in APIRequest
 * objects created afterwards. Each transmitted message, a Gson-encoded MessageInfo, must become
 * its own notification whose tap opens MessageDetailsActivity with that message's id and title.
 */
package com.galnelia.yyb.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.galnelia.yyb.AppTestCase;
import com.galnelia.yyb.activity.MessageDetailsActivity;
import com.galnelia.yyb.controller.APIRequest;
import com.galnelia.yyb.entity.MessageInfo;
import com.google.gson.Gson;
import com.igexin.sdk.message.GTTransmitMessage;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DemoIntentServiceTest extends AppTestCase {

    private final DemoIntentService service = Robolectric.buildService(DemoIntentService.class).create().get();

    private void push(String id, String title) {
        MessageInfo info = new MessageInfo();
        info.MESSAGEID = id;
        info.TITLE = title;
        // The payload is the UTF-8 bytes of the message's JSON, which is the form
        // onReceiveMessageData is given here.
        service.onReceiveMessageData(service, new GTTransmitMessage(new Gson().toJson(info).getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void clientIdIsKeptAndSentWithRequests() {
        service.onReceiveClientId(service, "cid-1");
        assertEquals("cid-1", Hawk.get("pushid"));
        // A request created after the id arrives is expected to carry it.
        assertEquals("cid-1", new APIRequest().getui_client_id);
    }

    @Test
    public void eachPushedMessageIsANotificationOpeningItsDetails() {
        push("M001", "系统维护通知");
        push("M002", "云笔记发布新版本");
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Set<String> shown = new HashSet<>();
        Set<Integer> ids = new HashSet<>();
        // Each notification is flattened to "title -> target class id title", so one set
        // comparison checks all three parts whatever the order of notifications.
        for (StatusBarNotification sbn : shadowOf(nm).getActiveNotifications()) {
            ids.add(sbn.getId());
            Intent intent = shadowOf(sbn.getNotification().contentIntent).getSavedIntent();
            shown.add(sbn.getNotification().extras.getString(Notification.EXTRA_TITLE) + " -> "
                    + intent.getComponent().getClassName() + " " + intent.getStringExtra("id") + " " + intent.getStringExtra("title"));
        }
        String details = MessageDetailsActivity.class.getName();
        assertEquals(new HashSet<>(Arrays.asList("系统维护通知 -> " + details + " M001 系统维护通知",
                "云笔记发布新版本 -> " + details + " M002 云笔记发布新版本")), shown);
        // Two distinct ids show that the second message did not replace the first notification.
        assertEquals(2, ids.size());
    }
}
