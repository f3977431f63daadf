/*
 * Exercises LoginActivity through login(), which starts the screen, fills account and password,
 * clicks login and returns the activity for later checks. A good login must finish the screen,
 * start MainActivity and store the user's fields in Hawk. An empty account, a blank password, a
 * rejected password, an unreachable server and a failing route must each show their own toast. A
 * login already stored skips the form.
 */
package com.galnelia.yyb.activity;

import android.content.Intent;
import android.widget.EditText;

import com.galnelia.yyb.AppTestCase;
import com.galnelia.yyb.R;
import com.galnelia.yyb.app.AppConfig;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestCase {

    private LoginActivity login(String account, String password) {
        LoginActivity activity = start(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.userIdEditText)).setText(account);
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText(password);
        click(activity.findViewById(R.id.btn_login));
        return activity;
    }

    @Test
    public void loginOpensMainActivityAndKeepsTheUser() {
        LoginActivity activity = login("zhangsan", "123456");
        waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", Hawk.get("isLogin"));
        assertEquals("U001", Hawk.get("userid"));
        assertEquals("张三", Hawk.get("userName"));
    }

    @Test
    public void emptyAccountOrPasswordIsRefused() {
        LoginActivity activity = login("", "123456");
        // The empty account is caught before any request, so the toast is read straight after the
        // click without waiting.
        assertEquals("请输入帐号", toast());
        ((EditText) activity.findViewById(R.id.userIdEditText)).setText("zhangsan");
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText(" ");
        click(activity.findViewById(R.id.btn_login));
        assertEquals("请输入密码", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = login("zhangsan", "654321");
        waitUntil(() -> "账号或密码错误".equals(toast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Written as a negation so a missing isLogin also passes.
        assertTrue(!"1".equals(Hawk.get("isLogin")));
    }

    @Test
    public void unreachableOrFailingServerShowsWhy() throws Exception {
        // With the server stopped, the request cannot connect and the toast says so.
        server.stop();
        login("zhangsan", "123456");
        waitUntil(() -> "无法连接至网络或服务".equals(toast()));
        // The new server goes back into the field so @After stops it.
        server = stubserver.StubServer.start();
        // The URL now points at a path that does not exist on a live server, so the request is
        // answered but fails, giving a different message.
        AppConfig.URL = server.url() + "missing/";
        login("zhangsan", "123456");
        waitUntil(() -> "网络异常,请稍后重试".equals(toast()));
    }

    @Test
    public void loggedInUserGoesStraightToMain() {
        loggedInAs("U001", "zhangsan", "123456", "张三");
        // Only create() is run: with the login stored, the activity is already finishing and has
        // started MainActivity.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).create().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
