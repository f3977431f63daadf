/*
 * Main screen with two paged tabs, a home page and a personal page, both fed from one app list.
 * Startup builds the pages around one shared progress dialog and then starts AppBasicInfoTask. Its
 * result arrives as an AppBasicInfoListEvent on the main thread, is deserialized into
 * basicInfoData and is pushed to both pages. An ApkDownHomeEvent with a valid app name starts a
 * background download. Its progress is relayed through a Handler to the dialog text, and on
 * completion it either reports failure or installs the file. The dialog's closing is gated by a
 * counter on HomePageView that progressDlgDismiss counts down.
 */
package com.galnelia.yyb.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.galnelia.yyb.R;
import com.galnelia.yyb.adapter.ViewPagerAdapter;
import com.galnelia.yyb.app.AppConfig;
import com.galnelia.yyb.entity.APKInfo;
import com.galnelia.yyb.entity.APPBasicInfo;
import com.galnelia.yyb.event.ApkDownHomeEvent;
import com.galnelia.yyb.event.AppBasicInfoListEvent;
import com.galnelia.yyb.task.AppBasicInfoTask;
import com.galnelia.yyb.util.APKUtil;
import com.galnelia.yyb.util.ClickUtil;
import com.galnelia.yyb.util.DialogFactory;
import com.galnelia.yyb.util.DownloadFile;
import com.galnelia.yyb.util.EventPosterUtil;
import com.galnelia.yyb.util.FileUtil;
import com.galnelia.yyb.util.SerializerUtil;
import com.galnelia.yyb.util.ToastUtil;
import com.galnelia.yyb.widget.NoScrollViewPager;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements DownloadFile.NotificationProgress {

    /**
     * Page indexes, matching the order in which initView adds the pages to mViewList.
     */
    private final static int LABEL_HOME = 0;
    private final static int LABEL_MINE = LABEL_HOME + 1;

    @Bind(R.id.icon_Mine)
    protected TextView iconMine;
    @Bind(R.id.textViewMine)
    protected TextView textViewMine;
    @Bind(R.id.icon_home)
    protected TextView iconHome;
    @Bind(R.id.viewPageContent)
    protected NoScrollViewPager mViewPager;
    @Bind(R.id.textViewHome)
    protected TextView textViewHome;
    protected ArrayList<View> mViewList = new ArrayList<>();
    private HomePageView homePageView;//主页
    private MineViewPage mineViewPage;//我的
    /**
     * Stays null until the first successful list response, so onResume redraws only after data
     * exists.
     */
    private List<APPBasicInfo> basicInfoData = null;
    /**
     * Formats megabyte figures with at most two decimals: 3.14159 becomes "3.14" and 5.0 becomes
     * "5".
     */
    private DecimalFormat df = new DecimalFormat("#.##");
    private ProgressDialog progressDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, getClass());
        setContentView(R.layout.activity_main);
        // 清空图片缓存
        FileUtil.clearFolder(AppConfig.tempPhotoCachePath());
        // initView must run before initData, because initData uses the dialog that initView
        // creates.
        initDefault();
        initView();
        initData();

    }

    @Override
    protected void initView() {
        // The same dialog is handed to the home page, so both share loading and download state on
        // one dialog.
        progressDlg = DialogFactory.createProgressDialog(this, "");
        homePageView = new HomePageView(this, progressDlg);
        mineViewPage = new MineViewPage(this);
        mViewList.add(homePageView);
        mViewList.add(mineViewPage);
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
    }

    @Override
    protected void initData() {
        // Also called when returning to the home tab, so each return reloads the list; only the
        // failure branches of the list handler close the dialog here.
        progressDlg.setMessage("应用列表加载中...");
        progressDlg.show();
        // The user id is read from Hawk storage, with an empty string when none was saved.
        new AppBasicInfoTask(this, Hawk.get("userid","")).start();
    }

    @Override
    protected void onDestroy() {
        // The field is nulled after dismissal so that progressDlgDismiss and the Handler skip the
        // dialog from then on.
        if (progressDlg != null) {
            if (progressDlg.isShowing())
                progressDlg.hide();
            progressDlg.dismiss();
            progressDlg = null;
        }
        EventPosterUtil.unregister(mineViewPage);
        super.onDestroy();
    }

    @OnClick({R.id.linearLayoutTabHome, R.id.linearLayoutTabMine})
    public void onClickBar(View v) {
        // Rapid repeat taps are dropped, on top of the debouncing already done by the binder's
        // listener.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.linearLayoutTabHome:
                // Acting only on a real tab change means tapping the active home tab does not
                // reload the list.
                if (mViewPager.getCurrentItem() != LABEL_HOME) {
                    // 显示加载中进度条
                    initData();
                    mViewPager.setCurrentItem(LABEL_HOME);
                    // Active tab turns blue and the other tab turns grey; the mine branch below
                    // mirrors this.
                    iconHome.setTextColor(0xFF007CD1);
                    textViewHome.setTextColor(0xFF007CD1);
                    iconMine.setTextColor(0xFF585858);
                    textViewMine.setTextColor(0xFF585858);
                }
                break;
            case R.id.linearLayoutTabMine:
                if (mViewPager.getCurrentItem() != LABEL_MINE) {
                    mViewPager.setCurrentItem(LABEL_MINE);
                    iconHome.setTextColor(0xFF585858);
                    textViewHome.setTextColor(0xFF585858);
                    iconMine.setTextColor(0xFF007CD1);
                    textViewMine.setTextColor(0xFF007CD1);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped before the first list response; after that, each resume redraws both pages from
        // the cached list.
        if (basicInfoData != null) {
            refreshView();
        }
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        homePageView.showDataToView(basicInfoData);
        mineViewPage.showDataToView(basicInfoData);
    }

    /**
     * 应用基础信息列表响应
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppBasicInfoListEvent event) {
        eventBaseDeal(event);
        // Three outcomes: a server reply (success or error code), a thrown exception, or neither.
        if (event.apiResult != null) {
            if (event.apiResult.isSuccess()) {
                // The TypeToken subclass keeps the generic List<APPBasicInfo> type for
                // deserialization, which a plain class literal cannot carry.
                Type type = new TypeToken<List<APPBasicInfo>>() {
                }.getType();
                basicInfoData = SerializerUtil.jsonDeserialize(event.apiResult.result_a, type);
                refreshView();

            } else {
                ToastUtil.showShort(this, event.apiResult.code_message);
                progressDlg.dismiss();
            }
        } else if (event.exception != null) {
            event.exception.show(this);
            progressDlg.dismiss();
        } else {
            ToastUtil.showLong(this, "应用列表加载失败，请稍后重试");
            progressDlg.dismiss();
        }

    }

    /**
     * 应用下载请求响应
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ApkDownHomeEvent event) {
        if (event.apiResult != null) {
            if (event.apiResult.isSuccess()) {
               final APKInfo info = SerializerUtil.jsonDeserialize(event.apiResult.result_a, APKInfo.class);
                    String saveName = info.appName + ".apk";
                    // File.getName keeps only the last path segment. So "a/b" gives "a/b.apk"
                    // against "b.apk" and is rejected, which keeps path separators out of the save
                    // name.
                    if (!new File(saveName).getName().equals(saveName)) {
                        progressDlgDismiss();
                        ToastUtil.showLong(this, "Apk下载失败，请稍后重试");
                        return;
                    }
                    //目标下载apk文件的地址
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DownloadFile downloadFile = new DownloadFile(MainActivity.this);
                            //downPath 下载地址,savePath本地存储路径，包含文件名
                            downloadFile.download(AppConfig.apkDownPath() + info.apk  +".apk"
                                    , AppConfig.apkCachePath() + info.appName+ ".apk");
                        }
                    }).start();
            } else {
                // Each failure path here counts down the dialog through progressDlgDismiss before
                // reporting.
                progressDlgDismiss();
                ToastUtil.showShort(this, event.apiResult.code_message);
            }
        } else if (event.exception != null) {
            progressDlgDismiss();
            event.exception.show(this);
        } else {
            progressDlgDismiss();
            ToastUtil.showLong(this, "Apk下载失败，请稍后重试");
        }
    }

    /**
     * Apk下载通知
     *
     * @param id
     * @param savePath
     */
    @Override
    public void onNoticeComplete(int id, String savePath) {
        // The dialog is counted down first for every outcome, and installation happens only for
        // DownloadSuccess.
        progressDlgDismiss();
        if (id == DownloadFile.DownloadFail) {
            ToastUtil.appShowShort("下载失败");
        } else if (id == DownloadFile.DownloadSuccess) {
            //安装下载结果
            APKUtil.installApk(this, savePath);
        }

    }

    /**
     * 关闭进度dialog
     */
    private void progressDlgDismiss() {
        // The field is null after onDestroy, so late download callbacks end here.
        if (progressDlg == null) {
            return;
        }
        // With a zero count the dialog closes at once. Otherwise the count is decremented and the
        // dialog closes only when it reaches zero, so a count of 2 needs two calls.
        if (homePageView.mCount == 0) {
            progressDlg.dismiss();
        }else if (--homePageView.mCount == 0) {
            progressDlg.dismiss();
        }
    }

    /**
     * 下载进度
     *
     * @param id
     * @param receiveLength
     * @param total
     */
    @Override
    public void onNoticeRunning(int id, final double receiveLength, final double total) {
        Message msg = Message.obtain();
        // what carries the download id, and the Handler updates the dialog only when it equals
        // process (2).
        msg.what = id;
        Bundle bundle = new Bundle();
        // Bytes to megabytes: 5,242,880 received bytes gives 5.0, shown as "5".
        double length = receiveLength / 1024 / 1024;
        double totalSize = total / 1024 / 1024;
        bundle.putString("msg", "下载中(" + df.format(length) + "MB / " + df.format(totalSize) + "MB)...");
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private final static int process = 2;
    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * looper and can touch the dialog; it ignores messages with other ids.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == process && progressDlg != null) {
                progressDlg.setMessage(msg.getData().getString("msg"));
            }
        }
    };
}
