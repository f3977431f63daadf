/*
 * Lists apps that have updates and downloads the chosen APK, then hands it to the system
 * installer. A row in the adapter starts the request and shows the shared progress dialog. The
 * ApkDownUpdateEvent reply is read on the main thread, and the file is downloaded on a new
 * background thread. DownloadFile then reports progress through onNoticeRunning and the outcome
 * through onNoticeComplete. Progress text reaches the dialog through the handler, and every
 * failure path dismisses the dialog.
 */
package com.galnelia.yyb.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.galnelia.yyb.R;
import com.galnelia.yyb.adapter.UpdateListAdapter;
import com.galnelia.yyb.app.AppConfig;
import com.galnelia.yyb.entity.APKInfo;
import com.galnelia.yyb.entity.APPBasicInfo;
import com.galnelia.yyb.event.ApkDownUpdateEvent;
import com.galnelia.yyb.util.APKUtil;
import com.galnelia.yyb.util.DialogFactory;
import com.galnelia.yyb.util.DownloadFile;
import com.galnelia.yyb.util.SerializerUtil;
import com.galnelia.yyb.util.ToastUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更新管理
 */
public class AppUpadteManagerActivity extends BaseActivity implements DownloadFile.NotificationProgress {

    private UpdateListAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * With "#.##" there are at most two decimals and no trailing zeros, so 1.5 prints as "1.5" and
     * 10.0 prints as "10".
     */
    private DecimalFormat df = new DecimalFormat("#.##");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, getClass());
        setContentView(R.layout.activity_message_list);
        initDefault();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        initTitleBar(R.string.top_update);
        progressDialog = DialogFactory.createProgressDialog(this, "");
        // The adapter gets the same dialog instance, so the rows and this activity show and
        // dismiss one shared dialog.
        adapter = new UpdateListAdapter(this, progressDialog);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.empty));
    }

    @Override
    protected void initData() {
        Type type = new TypeToken<List<APPBasicInfo>>() {
        }.getType();
        List<APPBasicInfo> data = SerializerUtil.jsonDeserialize(getIntent().getStringExtra("data"), type);
        adapter.load(data);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction so that it is not left attached to a finished
        // activity window.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * 应用更新下载请求响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApkDownUpdateEvent event) {
        // An exception, an unsuccessful result and a missing result all end by dismissing the
        // dialog. Only the success path keeps it open for the download.
        if (event.exception != null) {
            progressDialog.dismiss();
            event.exception.show(this);
        } else if (event.apiResult != null) {
            if (event.apiResult.isSuccess()) {
                final APKInfo info = SerializerUtil.jsonDeserialize(event.apiResult.result_a, APKInfo.class);
                String saveName = info.appName + ".apk";
                // getName strips any directory part. If appName contains a path separator, the
                // name no longer equals saveName and the download is refused, so the file can only
                // be written directly in the cache folder.
                if (!new File(saveName).getName().equals(saveName)) {
                    progressDialog.dismiss();
                    ToastUtil.showLong(this, "Apk下载失败，请稍后重试");
                    return;
                }
                // The download runs on its own thread because it blocks. The callbacks below may
                // therefore arrive off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The source URL is built from info.apk, but the local file is named after
                        // info.appName, which is the name checked above.
                        new DownloadFile(AppUpadteManagerActivity.this).download(AppConfig.apkDownPath() + info.apk + ".apk",
                                AppConfig.apkCachePath() + info.appName + ".apk");
                    }
                }).start();
            } else {
                progressDialog.dismiss();
                ToastUtil.showShort(this, event.apiResult.code_message);
            }
        } else {
            progressDialog.dismiss();
            ToastUtil.showLong(this, "Apk下载失败，请稍后重试");
        }
    }

    @Override
    public void onNoticeComplete(int id, String savePath) {
        progressDialog.dismiss();
        // Both outcomes dismiss the dialog first. A success then launches the installer for the
        // file just saved.
        if (id == DownloadFile.DownloadFail) {
            ToastUtil.appShowShort("下载失败");
        } else if (id == DownloadFile.DownloadSuccess) {
            APKUtil.installApk(this, savePath);
        }
    }

    @Override
    public void onNoticeRunning(int id, double receiveLength, double total) {
        // This callback can come from the download thread, so the text is passed through the
        // handler instead of touching the dialog directly.
        Message msg = Message.obtain();
        msg.what = id;
        Bundle bundle = new Bundle();
        // Byte counts are shown in MB. For example, 1572864 received of 10485760 gives "下载中(1.5MB
        // / 10MB)...".
        bundle.putString("msg", "下载中(" + df.format(receiveLength / 1024 / 1024) + "MB / " + df.format(total / 1024 / 1024) + "MB)...");
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * The handler is built without a Looper argument, so it binds to the thread that creates the
     * activity, which is the main thread. Only messages whose what is Downloading update the
     * dialog text.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == DownloadFile.Downloading) {
                progressDialog.setMessage(msg.getData().getString("msg"));
            }
        }
    };
}
