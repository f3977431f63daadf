/*
 * Covers AuthActivity, the step between the open button on the home list and starting a
 * third-party app. openRow() stores a login, waits for the list to hold the wanted row, clicks
 * that row's open button and returns MainActivity so its started intent can be read. The first
 * test builds AuthActivity from that intent, waits for it to finish, and checks the launched
 * component and the user id inside the JSON extra. The others cover a refused row and a login that
 * the stub rejects.
 */
package com.galnelia.yyb.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelia.yyb.AppTestCase;
import com.galnelia.yyb.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AuthActivityTest extends AppTestCase {

    /** Clicks 打开 in the given row of the home list. */
    private MainActivity openRow(int row) {
        loggedInAs("U001", "zhangsan", "123456", "张三");
        MainActivity main = start(MainActivity.class);
        ListView list = main.findViewById(R.id.appListView);
        // Waiting for more children than the row index keeps getChildAt from returning null.
        waitUntil(() -> list.getChildCount() > row);
        click(list.getChildAt(row).findViewById(R.id.btn_open));
        return main;
    }

    @Test
    public void openingAnInstalledAppLogsInAndStartsIt() {
        // Installing the package makes row 0 offer open instead of download.
        install("com.example.notes", 3);
        Intent intent = shadowOf(openRow(0)).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), intent.getComponent().getClassName());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        assertEquals("云笔记", ((TextView) auth.findViewById(R.id.AppNameText)).getText().toString());
        waitUntil(auth::isFinishing);
        Intent app = shadowOf(auth).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.MainActivity"), app.getComponent());
        // result_a holds a JSON object; its USERID must carry the logged-in user "U001".
        assertEquals("U001", new Gson().fromJson(app.getStringExtra("result_a"), JsonObject.class).get("USERID").getAsString());
    }

    @Test
    public void disabledAppIsRefused() {
        install("com.example.docflow", 2);
        // The docflow row is installed but refused: the toast appears at once and no activity is
        // started.
        MainActivity main = openRow(2);
        assertEquals("对该应用无打开权限", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void refusedThirdPartyLoginShowsWhyAndStartsNothing() {
        // The stored password "changed" differs from the "123456" the stub accepts, so the login
        // sent to loginUrl comes back with an error.
        loggedInAs("U001", "zhangsan", "changed", "张三");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class)
                .putExtra("packageName", "com.example.notes")
                .putExtra("startPage", "com.example.notes.MainActivity")
                .putExtra("appName", "云笔记")
                .putExtra("metadataInfo", "[]")
                .putExtra("loginUrl", server.url() + "TAppImp/Auth/Login");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        waitUntil(auth::isFinishing);
        assertEquals("账号或密码错误", toast());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }
}
