/*
 * Shows one app's details and lets the user download, upgrade or open it. initData shows a
 * progress dialog and starts AppDetailsInfoTask with the appId extra. Its AppDetailsEvent arrives
 * on the main thread, where loadDetailsInfo fills the views, records the package name and version
 * code, picks which action buttons to show and stores their tags. Download and upgrade clicks
 * start ApkDownTask; a successful ApkDownDetailEvent downloads the file on a worker thread, whose
 * progress reaches the dialog through the handler, and a finished download is installed. onResume
 * calls refreshView to recheck install state.
 */
package com.galnelia.yyb.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galnelia.yyb.R;
import com.galnelia.yyb.app.AppConfig;
import com.galnelia.yyb.controller.APIResult;
import com.galnelia.yyb.entity.APKInfo;
import com.galnelia.yyb.entity.APPBasicInfo;
import com.galnelia.yyb.entity.APPDetailsInfo;
import com.galnelia.yyb.event.ApkDownDetailEvent;
import com.galnelia.yyb.event.AppDetailsEvent;
import com.galnelia.yyb.task.ApkDownTask;
import com.galnelia.yyb.task.AppDetailsInfoTask;
import com.galnelia.yyb.util.APKUtil;
import com.galnelia.yyb.util.AppUtil;
import com.galnelia.yyb.util.ClickUtil;
import com.galnelia.yyb.util.DateTimeUtil;
import com.galnelia.yyb.util.DialogFactory;
import com.galnelia.yyb.util.DownloadFile;
import com.galnelia.yyb.util.ImageLoadUtils;
import com.galnelia.yyb.util.MD5Util;
import com.galnelia.yyb.util.SerializerUtil;
import com.galnelia.yyb.util.ToastUtil;
import com.galnelia.yyb.widget.DetailsItemView;
import com.galnelia.yyb.widget.OnChildScrollListener;
import com.galnelia.yyb.widget.OnGroupScrollListener;
import com.galnelia.yyb.widget.ShapeImageView;
import com.galnelia.yyb.widget.SideGroupLayout;
import com.galnelia.yyb.widget.SideTopScrollView;
import com.galnelia.yyb.widget.dlg.ImagePreviewView;
import com.joanzapata.iconify.widget.IconTextView;

import java.io.File;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both scroll listener interfaces so the header layout and the inner scroll view can
 * query each other's position, and also receives download progress callbacks.
 */
public class AppDetailsActivity extends BaseActivity implements OnGroupScrollListener,
        OnChildScrollListener, DownloadFile.NotificationProgress {
    /**
     * Package name of the shown app. It stays empty until details load, so refreshView skips the
     * install check before then.
     */
    private String mPageName = "";
    /**
     * Version code string from the details. It is parsed with Integer.parseInt and compared
     * against the installed version code.
     */
    private String mBBC;
    @Bind(R.id.sidescrollview)
    protected SideTopScrollView mSideTopScrollView;
    @Bind(R.id.hoverlayout)
    protected SideGroupLayout mHoverLayout;
    @Bind(R.id.appName)
    protected TextView appNameView;  //应用名称
    @Bind(R.id.infoText)
    protected TextView infoTextView; //应用基本信息描述
    @Bind(R.id.logo_icon)
    protected ShapeImageView logoIconView;     //应用logo
    @Bind(R.id.backView)
    protected IconTextView backView;
    @Bind(R.id.btn_dwon)
    protected TextView btnDown;
    @Bind(R.id.photoLayout)
    protected LinearLayout photoLayout;
    @Bind(R.id.btn_upgrade)
    protected TextView btnUpgrade;
    @Bind(R.id.yyjsItemView)
    protected DetailsItemView yyjsItemView;
    @Bind(R.id.xbtxItemView)
    protected DetailsItemView xbtxItemView;
    @Bind(R.id.topBackView)
    protected IconTextView topBackView;
    @Bind(R.id.xxxxItemView)
    protected DetailsItemView xxxxItemView;
    @Bind(R.id.btn_open)
    protected TextView btnOpen; //打开应用
    @Bind(R.id.line)
    protected View lineView;
    protected ProgressDialog progressDialog;
    /**
     * Screen width in pixels, read in initView; each screenshot is sized to a third of it.
     */
    protected int width;
    /**
     * Whether opening the app is allowed, taken from the isEnable extra with a default of true. It
     * is read whenever the open button is shown or clicked.
     */
    private Boolean isEnable;
    /**
     * Formats megabytes with at most two decimals and no trailing zeros, so 1.5 shows as 1.5 and
     * 5.0 shows as 5.
     */
    private DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Created on the main thread, so progress messages sent from the download thread update the
     * dialog there. Only messages whose what equals DownloadFile.Downloading change the text.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DownloadFile.Downloading) {
                progressDialog.setMessage(msg.getData().getString("msg"));
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, getClass());
        setContentView(R.layout.activity_app_details);
        initDefault();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // The dialog must exist before initData, which shows it right away.
        progressDialog = DialogFactory.createProgressDialog(this, "");
        mHoverLayout.setOnGroupScrollListener(this);
        mSideTopScrollView.setOnChildScrollListener(this);
        // The lower back icon stays hidden until onScrollChanged sees the page scrolled past 80.
        backView.setVisibility(View.GONE);
        WindowManager wm = this.getWindowManager();
        // 获取屏幕宽度
        width = wm.getDefaultDisplay().getWidth();
        // All three action buttons start hidden. loadDetailsInfo shows the right ones and sets the
        // tags their clicks read.
        btnDown.setVisibility(View.GONE);
        btnUpgrade.setVisibility(View.GONE);
        btnOpen.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        progressDialog.setMessage("APP详情信息加载中...");
        progressDialog.show();
        // Read before the task starts, so isEnable is set by the time loadDetailsInfo or
        // refreshView use it.
        isEnable = getIntent().getBooleanExtra("isEnable", true);
        new AppDetailsInfoTask(this, getIntent().getStringExtra("appId")).start();
    }

    /**
     * 添加图片
     */
    private void addPhotoItemView(String data) {
        // Appends one screenshot. For example, a 1080 px wide screen gives a 360 px wide image
        // with a 10 px margin on each side.
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                width / 3, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.leftMargin = 10;
        lp.rightMargin = 10;
        imageView.setLayoutParams(lp);
        imageView.setBackgroundColor(Color.WHITE);
        imageView.setOnClickListener(new showBigPhoto());
        photoLayout.addView(imageView);
        // The cache file is named by the MD5 of the photo string, so the same photo always maps to
        // the same file. The path is kept as the tag for showBigPhoto to decode.
        String path = AppConfig.tempPhotoCachePath() + MD5Util.encrypt(data) + ".jpg";
        ImageLoadUtils.setImageByPhotoStr(data, imageView, path);
        imageView.setTag(path);
    }

    @OnClick({R.id.topBackView, R.id.backView, R.id.btn_dwon, R.id.btn_upgrade, R.id.btn_open})
    public void onClickForm(View v) {
        if (ClickUtil.isFastDoubleClick())
            return;
        // The tags read below come from loadDetailsInfo: the download and upgrade buttons carry
        // the app id, and the open button carries the whole details object as JSON.
        switch (v.getId()) {
            case R.id.topBackView:
            case R.id.backView:
                finish();
                break;
            case R.id.btn_dwon:
                progressDialog.setMessage("应用下载中...");
                progressDialog.show();
                DialogFactory.controlDialog(progressDialog, false);
                btnDown.setText("正在下载");
                // The dialog stays open until a later event branch, refreshView or
                // onNoticeComplete dismisses it.
                new ApkDownTask(this, v.getTag().toString(), ApkDownTask.DETAIL_VIEW).start();
                break;
            case R.id.btn_upgrade:
                progressDialog.setMessage("应用升级中...");
                progressDialog.show();
                btnUpgrade.setText("正在升级");
                new ApkDownTask(this, v.getTag().toString(), ApkDownTask.DETAIL_VIEW).start();
                break;
            case R.id.btn_open:
                if (isEnable) {
                    Intent intent = new Intent(this, AuthActivity.class);
                    // The tag holds the serialized details, read back here as APPBasicInfo to fill
                    // the extras.
                    APPBasicInfo basicInfo = SerializerUtil.jsonDeserialize(v.getTag().toString(), APPBasicInfo.class);
                    intent.putExtra("packageName", basicInfo.YYBM);
                    intent.putExtra("startPage", basicInfo.QDJM);
                    intent.putExtra("appName", basicInfo.APPMC);
                    // Passes the same MD5 that names the cached logo file in loadDetailsInfo,
                    // without the directory or the extension.
                    intent.putExtra("iconPath", MD5Util.encrypt(basicInfo.LogoIcon));
                    intent.putExtra("metadataInfo", SerializerUtil.jsonSerializer(basicInfo.metadataInfoList));
                    intent.putExtra("loginUrl", basicInfo.DSFDLURL);
                    startActivity(intent);
                } else {
                    ToastUtil.appShowLong("对该应用无打开权限");
                }
                break;
        }
    }

    @Override
    public boolean isChildScroll() {
        if (mHoverLayout != null && mHoverLayout.isScrollToEnd()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isGroupScroll() {
        if (mSideTopScrollView != null && mSideTopScrollView.isScrollToTop()) {
            return true;
        }
        return false;
    }

    /**
     * 观察scrollview 某个状态下的高度，然后显示/隐藏布局
     * 即滑动区域到某个高度的时候更改布局
     */
    @Override
    public void onScrollChanged(int x, int y) {
        // At y = 80 the top back icon still shows; at y = 81 the two icons swap.
        if (y <= 80) {
            topBackView.setVisibility(View.VISIBLE);
            backView.setVisibility(View.GONE);
        } else {
            topBackView.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppDetailsEvent event) {
        // The event is handled only when eventBaseDeal returns true. Every branch below dismisses
        // the dialog.
        if (eventBaseDeal(event)) {
            APIResult result = event.apiResult;
            if (result != null) {
                if (result.isSuccess()) {
                    // The details are filled in before the dialog is dismissed.
                    loadDetailsInfo(SerializerUtil.jsonDeserialize(result.result_a, APPDetailsInfo.class));
                    progressDialog.dismiss();
                } else {
                    ToastUtil.showShort(this, result.code_message);
                    progressDialog.dismiss();
                }
            } else {
                if (event.exception != null) {
                    event.exception.show(this);
                    progressDialog.dismiss();
                } else {
                    ToastUtil.showLong(this, "应用详情加载失败，请稍后重试");
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * 处理APK下载请求结果，成功后开始下载APK
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ApkDownDetailEvent event) {
        APIResult result = event.apiResult;
        if (result != null) {
            if (result.isSuccess()) {
                final APKInfo info = SerializerUtil.jsonDeserialize(result.result_a, APKInfo.class);
                // The download runs on a new thread. The dialog stays open, is updated through
                // onNoticeRunning and is closed in onNoticeComplete.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DownloadFile downloadFile = new DownloadFile(AppDetailsActivity.this);
                        // Only the last path segment of appName is kept, so "a/b" is saved as
                        // "b.apk" in the cache directory.
                        String fileName = new File(String.valueOf(info.appName)).getName();
                        downloadFile.download(AppConfig.apkDownPath() + info.apk + ".apk", AppConfig.apkCachePath() + fileName + ".apk");
                    }
                }).start();
            } else {

                progressDialog.dismiss();
                ToastUtil.showShort(this, result.code_message);
                // refreshView restores the button labels. For example, when the app is not
                // installed, "正在下载" goes back to the download text.
                refreshView();
            }
        } else {
            if (event.exception != null) {
                progressDialog.dismiss();
                event.exception.show(this);
                refreshView();
            } else {
                progressDialog.dismiss();
                ToastUtil.showLong(this, "Apk下载失败，请稍后重试");
                refreshView();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks install state each time the screen returns to the foreground.
        refreshView();
    }

    /**
     * 判断应用是否安装
     */
    private void refreshView() {
        // Skipped until details load, because mPageName starts empty. When the app is installed,
        // download hides, open shows, and upgrade shows only if the installed version code is
        // below mBBC, for example 3 < 5.
        if (!"".equals(mPageName) && AppUtil.isAppInstalled(this, mPageName)) {
            btnDown.setVisibility(View.GONE);
            btnOpen.setVisibility(View.VISIBLE);
            btnUpgrade.setVisibility(View.GONE);
            btnUpgrade.setText("升级");
            //获取当前安装的APP的VersionCode
            if (AppUtil.getAppVersionCode(this, mPageName) < Integer.parseInt(mBBC)) {
                // When an upgrade is offered and opening is not allowed, the open button is hidden
                // as well.
                btnUpgrade.setVisibility(View.VISIBLE);
                if (!isEnable) {
                    btnOpen.setVisibility(View.GONE);
                }
            }
            // Without open permission, the open button gets the disabled background if it is still
            // visible.
            if (!isEnable) {
                btnOpen.setBackgroundResource(R.drawable.text_disable_bg);
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            // When the app is not installed, only the download label is reset; visibility stays as
            // loadDetailsInfo set it.
            btnDown.setText(R.string.lab_down);
        }

    }

    /**
     * 应用详情更新UI操作
     */
    private void loadDetailsInfo(APPDetailsInfo info) {
        // Kept for refreshView, which repeats this install check on resume.
        mPageName = info.YYBM;
        mBBC = info.BBC;
        ImageLoadUtils.setImageByPhotoStr(info.LogoIcon, logoIconView,
                AppConfig.tempPhotoCachePath() + MD5Util.encrypt(info.LogoIcon) + ".jpg");
        infoTextView.setText(info.WJDX + "    下载" + info.XZCS + "次");
        appNameView.setText(info.APPMC);
        yyjsItemView.setInfoText(info.YYJS);
        xbtxItemView.setInfoText(info.XBTX);
        String html = "<font>版本号&#160;&#160;&#160;&#160;" + info.BBH;
        // The release date and developer lines are appended only when the value is non-null and
        // non-empty.
        if (!"".equals(info.FBRQ) && info.FBRQ != null) {
            html += "<br>发布日&#160;&#160;&#160;&#160;" + DateTimeUtil.toLong(info.FBRQ);
        }
        if (!"".equals(info.KFZ) && info.KFZ != null) {
            html += "<br>开发者&#160;&#160;&#160;&#160;" + info.KFZ;
        }
        html += "</font>";
        xxxxItemView.setInfoText(html);
        // An installed app with a local code below BBC shows upgrade, plus open and the divider if
        // allowed. An installed, current app shows open, greyed when not allowed. An app that is
        // not installed shows download.
        if (AppUtil.isAppInstalled(this, info.YYBM)) {
            //获取当前安装的APP的VersionCode
            int localCode = AppUtil.getAppVersionCode(this, info.YYBM);
            //判断当前下载的APP的VersionCode是否大于本地的，决定当前按钮显示升级还是打开
            if (localCode < Integer.parseInt(info.BBC)) {
                btnUpgrade.setVisibility(View.VISIBLE);
                if (isEnable) {
                    btnOpen.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                }
            } else {
                btnOpen.setVisibility(View.VISIBLE);
                if (!isEnable) {
                    btnOpen.setBackgroundResource(R.drawable.text_disable_bg);
                }
            }
        } else {
            btnDown.setVisibility(View.VISIBLE);
        }

        // Screenshots are added in list order.
        for (int i = 0; i < info.detailPhotoList.size(); i++) {
            addPhotoItemView(info.detailPhotoList.get(i));
        }
        // Tags are set here for onClickForm to read.
        btnDown.setTag(info.APPID);
        btnOpen.setTag(SerializerUtil.jsonSerializer(info));
        btnUpgrade.setTag(info.APPID);
    }

    /**
     * 图片的点击事件
     */
    class showBigPhoto implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Decodes the cached file whose path addPhotoItemView stored as the tag, and shows it
            // in a preview dialog.
            ImagePreviewView imagePreview = new ImagePreviewView(AppDetailsActivity.this,
                    BitmapFactory.decodeFile(v.getTag().toString()), false, null);
            imagePreview.show();
        }
    }

    @Override
    public void onNoticeComplete(int id, String savePath) {
        progressDialog.dismiss();
        // A failure shows a toast; a success passes savePath to APKUtil.installApk.
        if (id == DownloadFile.DownloadFail) {
            ToastUtil.appShowShort("下载失败");
        } else if (id == DownloadFile.DownloadSuccess) {
            //下载完成后安装APK
            APKUtil.installApk(this, savePath);
        }
    }

    /**
     * 下载APK过程中更新进度提示
     */
    @Override

    public void onNoticeRunning(int id, double length, double total) {
        // Converts bytes to megabytes: 5242880 of 10485760 bytes gives "下载中(5MB / 10MB)...". The
        // id becomes the message's what so the handler can filter it, and sending through the
        // handler moves the dialog update onto the main thread.
        Message msg =  Message.obtain();
        msg.what = id;
        Bundle bundle = new Bundle();
        double lengthMB = length / 1024.0/ 1024.0;
        double totalMB = total / 1024.0 / 1024.0;
        bundle.putString("msg", "下载中("+df.format(lengthMB)+"MB / "+df.format(totalMB)+"MB)...");
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
