/*
 * Completes a login on behalf of another app and then opens that app. The intent supplies the
 * target package, the start page, the name and icon to show, and the login data. AuthLoginTask
 * runs at creation, and its AuthLoginEvent either opens the target page with the result or shows
 * an error. This screen finishes on every outcome.
 */
package com.galnelia.yyb.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelia.yyb.R;
import com.galnelia.yyb.app.AppConfig;
import com.galnelia.yyb.event.AuthLoginEvent;
import com.galnelia.yyb.task.AuthLoginTask;
import com.galnelia.yyb.util.ToastUtil;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第三方应用登录后打开应用
 */
public class AuthActivity extends BaseActivity {

    /**
     * Both fields are read from the intent in initView and used when the login event arrives. This
     * is why initView must run before the task can report back.
     */
    private String packageName;
    private String startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, getClass());
        setContentView(R.layout.activity_auth);
        initDefault();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        initTitleBar(R.string.top_auth);
        Intent intent = getIntent();
        packageName = intent.getStringExtra("packageName");
        startPage = intent.getStringExtra("startPage");
        ((TextView) findViewById(R.id.AppNameText)).setText(intent.getStringExtra("appName"));
        // The icon is loaded from the temporary photo cache folder as "<iconPath>.jpg". If no such
        // file exists, the layout's default image is kept.
        String iconFile = AppConfig.tempPhotoCachePath() + intent.getStringExtra("iconPath") + ".jpg";
        if (new File(iconFile).exists()) {
            ((ImageView) findViewById(R.id.iconImage)).setImageBitmap(BitmapFactory.decodeFile(iconFile));
        }
    }

    @Override
    protected void initData() {
        // The task gets the login URL and the metadata straight from the intent and reports back
        // only through AuthLoginEvent.
        new AuthLoginTask(this, getIntent().getStringExtra("loginUrl"), getIntent().getStringExtra("metadataInfo")).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AuthLoginEvent event) {
        if (event.exception != null) {
            event.exception.show(this);
        } else if (event.apiResult != null && event.apiResult.isSuccess()) {
            Intent intent = new Intent();
            // The target is set by explicit package and class, and NEW_TASK starts it in the
            // target app's own task. The login result is passed to it as the "result_a" extra.
            intent.setClassName(packageName, startPage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("result_a", event.apiResult.result_a);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showShort(this, "无法打开该应用");
            }
        } else if (event.apiResult != null) {
            ToastUtil.showShort(this, event.apiResult.code_message);
        }
        // This runs after every branch, including an event with neither an exception nor a result.
        finish();
    }
}
