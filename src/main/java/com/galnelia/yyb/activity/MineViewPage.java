/*
 * A LinearLayout panel for the current user's page: construction inflates its layout, binds its
 * views, registers it for events and fills in the stored user name. showDataToView splits a list
 * of app records into installed apps and installed apps with a newer version, and onClickForm
 * opens the matching screen for each item, passing those lists along as JSON. A version check
 * started from the panel shows a progress dialog that onMessageEvent closes when the
 * VersionUpgradeEvent arrives on the main thread.
 */
package com.galnelia.yyb.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelia.yyb.R;
import com.galnelia.yyb.controller.APIResult;
import com.galnelia.yyb.entity.APPBasicInfo;
import com.galnelia.yyb.event.VersionUpgradeEvent;
import com.galnelia.yyb.task.VersionUpgradeTask;
import com.galnelia.yyb.util.AppUtil;
import com.galnelia.yyb.util.ClickUtil;
import com.galnelia.yyb.util.DialogFactory;
import com.galnelia.yyb.util.EventPosterUtil;
import com.galnelia.yyb.util.SerializerUtil;
import com.galnelia.yyb.util.ToastUtil;
import com.galnelia.yyb.widget.MineItemView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的页面控件
 */
public class MineViewPage extends LinearLayout {
    @Bind(R.id.refreshItemView)
    protected MineItemView refreshItemView;
    @Bind(R.id.textViewUserName)
    protected TextView userNameView;
    protected ProgressDialog progressDlg;
    /**
     * Both lists are filled only by showDataToView and stay empty until it runs; onClickForm sends
     * their current contents to the update and uninstall screens.
     */
    protected List<APPBasicInfo> updateList = new ArrayList<>();
    protected List<APPBasicInfo> uninstallList = new ArrayList<>();
    /**
     * Kept as an Activity rather than a Context because logout finishes it and onMessageEvent
     * casts it to BaseActivity.
     */
    private Activity mContext;

    public MineViewPage(Activity context) {
        super(context);
        mContext = context;
        // initView must run before initData, since userNameView is only assigned once the layout
        // is bound.
        initView(context);
        initData();
    }

    @SuppressWarnings("ConstantConditions")
    private void initData() {
        // Shows an empty name when nothing is stored under userName.
        userNameView.setText(Hawk.get("userName", ""));
    }

    /**
     * 初始化表单内容
     *
     * @param mContext 上下文
     */
    private void initView(Context mContext) {
        //初始化可能需要的进度弹出窗
        progressDlg = DialogFactory.createProgressDialog(mContext, "");
        //加载界面布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.page_view_mine, this);
        EventPosterUtil.register(this);
        // Inflating with this as the root attaches the layout and returns this view, so the
        // binding fills the fields of this page.
        ButterKnife.bind(view);
    }

    /**
     * 表单的点击监听
     *
     * @param view 容器控件
     */
    @OnClick({R.id.messageItemView, R.id.versionItemView, R.id.refreshItemView, R.id.uninstallItemView, R.id.downItemView,
            R.id.btn_logout, R.id.aboutItemView})
    public void onClickForm(View view) {

        //防重复点击
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = null;
        switch (view.getId()) {
            case R.id.refreshItemView:
                intent = new Intent(mContext, AppUpadteManagerActivity.class);
                intent.putExtra("data", SerializerUtil.jsonSerializer(updateList));
                mContext.startActivity(intent);
                break;
            case R.id.downItemView:
                //下载管理
                intent = new Intent(mContext, AppDownManagerActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.uninstallItemView:
                intent = new Intent(mContext, AppUninstallManagerActivity.class);
                intent.putExtra("data", SerializerUtil.jsonSerializer(uninstallList));
                mContext.startActivity(intent);
                break;
            case R.id.versionItemView:
                // The dialog stays up until onMessageEvent dismisses it when the check's event
                // arrives.
                progressDlg.setMessage("正在检测新版本...");
                progressDlg.show();
                new VersionUpgradeTask(mContext).start();
                break;
            case R.id.messageItemView:
                intent = new Intent(mContext, MessageListActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.aboutItemView:
                intent = new Intent(mContext, AboutActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.btn_logout:
                //注销登录
                logout();
                break;
        }
    }

    /**
     * 注销登录
     */
    private void logout() {
        DialogFactory.createGenericDialog(mContext, "注销",
                "确定要注销当前用户吗？", "取消","确定", null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the login flag before opening the login screen and finishing the
                        // hosting activity; the cancel button has no listener attached here.
                        Hawk.put("isLogin", "0");
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        mContext.finish();
                    }
                }).show();
    }

    public void showDataToView(List<APPBasicInfo> data) {
        uninstallList.clear();
        updateList.clear();
        // Records whose package is not installed go into neither list, and BBC must parse as a
        // decimal integer or parseInt throws out of this method after both lists were cleared.
        // Example: three records, two installed with local codes 5 and 9 against BBC 7 and 9, give
        // two uninstall entries and one update entry, so the label reads 有1个应用需要更新.
        for (int i = 0; i < data.size(); i++) {
            APPBasicInfo basicInfo = data.get(i);
            //如果程序安装了将其放到卸载列表中
            if (AppUtil.isAppInstalled(mContext, basicInfo.YYBM)) {
                uninstallList.add(basicInfo);
                //获取版本号
                int localCode = AppUtil.getAppVersionCode(mContext, basicInfo.YYBM);
                //如果需要更新，将数据放到更新列表中
                if (localCode < Integer.parseInt(basicInfo.BBC)) {
                    updateList.add(basicInfo);
                }
            }
        }

        if (updateList.size() == 0) {
            refreshItemView.setRightText(getResources().getString(R.string.lab_noupdate));
        } else {
            refreshItemView.setRightText("有" + updateList.size() + "个应用需要更新");
        }
    }

    /**
     * 版本更新回调事件
     *
     * @param event 事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VersionUpgradeEvent event) {
        //隐藏进度弹出窗
        progressDlg.dismiss();
        //基本错误信息处理
        if (((BaseActivity) mContext).eventBaseDeal(event)) {
            // Result handling runs only when BaseActivity.eventBaseDeal returns true for the
            // event. A success that reports an update shows nothing here, a failure toasts its
            // code_message, and a missing result toasts a retry hint.
            APIResult apiResult = event.apiResult;
            //得到检测结果
            if (null != apiResult) {
                //检测成功
                if (apiResult.isSuccess()) {
                    //如果没有更新，当前已是最新版本
                    if (!apiResult.isUpdate()) {
                        DialogFactory.createGenericDialog(mContext, "检测更新", "当前已是最新版本", "确认", null).show();
                    }
                    //检测错误
                } else {
                    ToastUtil.showShort(mContext, apiResult.code_message);
                }
                //没有结果
            } else {
                ToastUtil.showLong(mContext, "检测更新失败，请稍后重试");
            }
        }
    }
}
