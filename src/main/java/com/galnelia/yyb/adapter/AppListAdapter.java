/*
 * Fills list rows describing available apps and reacts to their buttons. getView reuses a row's
 * MyHolder through the view tag, loads the icon through a cache file named by the MD5 of its
 * LogoIcon, and chooses which of the download, upgrade and open buttons to show from the local
 * install state and version code. Each button's tag carries what its click needs: the APPID for
 * download and upgrade, and the whole record as JSON for open. MyHolder.onClickForm reads those
 * tags to start an ApkDownTask with the shared progress dialog or to launch AuthActivity.
 */
package com.galnelia.yyb.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelia.yyb.R;
import com.galnelia.yyb.activity.AuthActivity;
import com.galnelia.yyb.app.AppConfig;
import com.galnelia.yyb.entity.APPBasicInfo;
import com.galnelia.yyb.task.ApkDownTask;
import com.galnelia.yyb.util.AppUtil;
import com.galnelia.yyb.util.ClickUtil;
import com.galnelia.yyb.util.DateTimeUtil;
import com.galnelia.yyb.util.ImageLoadUtils;
import com.galnelia.yyb.util.MD5Util;
import com.galnelia.yyb.util.SerializerUtil;
import com.galnelia.yyb.util.ToastUtil;
import com.galnelia.yyb.widget.ShapeImageView;

/**
 * APP列表数据适配器
 */
public class AppListAdapter extends SimpleListViewAdapter<AppListAdapter.MyHolder, APPBasicInfo> {
    // 进度弹出窗
    protected ProgressDialog mProgressDlg;

    public AppListAdapter(Context context, ProgressDialog progressDlg) {
        super(context, R.layout.home_view_item, true);
        // The dialog comes from the caller and is shown by row clicks; this adapter never
        // dismisses it.
        mProgressDlg = progressDlg;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder = null;
        // A new row inflates the item layout and stores its holder as the tag; a recycled row gets
        // the holder back from that tag, so every visibility and text below is set again for the
        // new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(this.mItemResId, null);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        //获得当前项的数据
        APPBasicInfo dataInfo = this.getItem(position);
        //显示应用图标
        ImageLoadUtils.setImageByPhotoStr(dataInfo.LogoIcon, holder.iconImage, AppConfig.tempPhotoCachePath() + MD5Util.encrypt(dataInfo.LogoIcon) + ".jpg");

        //显示应用名称
        holder.AppNameText.setText(dataInfo.APPMC);
        //显示应用信息
        holder.appinfoText.setText("下载" + dataInfo.XZCS + "次" + "    " + dataInfo.WJDX + "    " + dataInfo.BBH);
        //显示发布时间
        holder.publishDataText.setText(DateTimeUtil.toLong(dataInfo.FBRQ));
        //获取本地安装信息
        try {
            //当前应用是否已安装
            if (AppUtil.isAppInstalled(mContext, dataInfo.YYBM)) {
                // Installed apps hide the download button, and the open button's style follows
                // isEnable, taking the grey disabled background when it is false.
                holder.openBtn.setTag(SerializerUtil.jsonSerializer(dataInfo));
                //不显示下载按钮
                holder.downBtn.setVisibility(View.GONE);
                //获取版本号
                int localCode = AppUtil.getAppVersionCode(mContext, dataInfo.YYBM);
                // Example: local code 12 with BBC "13" shows upgrade, while an equal or higher
                // local code hides it. A non-numeric BBC throws, and the catch below hides the
                // upgrade and open buttons.
                if (localCode < Integer.parseInt(dataInfo.BBC)) {
                    holder.upgradeBtn.setVisibility(View.VISIBLE);
                } else {
                    holder.upgradeBtn.setVisibility(View.GONE);
                }
                {
                    holder.openBtn.setVisibility(View.VISIBLE);
                    //如果不可用，显示不可用状态
                    if (!dataInfo.isEnable){
                        holder.openBtn.setBackgroundResource(R.drawable.btn_disable_bg);
                        holder.openBtn.setTextColor(0xFF818A91);
                    }else {
                        holder.openBtn.setBackgroundResource(R.drawable.btn_available_bg);
                        holder.openBtn.setTextColor(0xFFF0AD4E);
                    }
                }
            } else {
                //显示下载按钮
                holder.downBtn.setVisibility(View.VISIBLE);
                //不显示更新和打开按钮
                holder.upgradeBtn.setVisibility(View.GONE);
                holder.openBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Exceptions from the install check or the version lookup also land here, not only a
            // non-numeric BBC.
            holder.upgradeBtn.setVisibility(View.GONE);
            holder.openBtn.setVisibility(View.GONE);
        }

        //设置按钮的Tag
        holder.openBtn.setTag(SerializerUtil.jsonSerializer(dataInfo));
        // The download and upgrade tags hold the APPID that ApkDownTask receives; because they are
        // set after the try, they are refreshed on every row even when the catch ran.
        holder.upgradeBtn.setTag(dataInfo.APPID);
        holder.downBtn.setTag(dataInfo.APPID);

        return convertView;
    }

    /**
     * Declared as an inner, non-static class so its click handler can read the adapter's mContext
     * and mProgressDlg.
     */
    public class MyHolder {
        @Bind(R.id.iconImage) protected ShapeImageView iconImage;
        @Bind(R.id.AppNameText) protected TextView AppNameText;
        @Bind(R.id.btn_open) protected TextView openBtn;
        @Bind(R.id.btn_upgrade) protected TextView upgradeBtn;
        @Bind(R.id.btn_dwon) protected TextView downBtn;
        @Bind(R.id.appinfoText) protected TextView appinfoText;
        @Bind(R.id.publishDataText) protected TextView publishDataText;
        /**
         * 构造函数
         */
        public MyHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(value = {R.id.btn_open, R.id.btn_upgrade, R.id.btn_dwon})
        public void onClickForm(View view) {
            //防重复点击
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.btn_dwon:
                    // mContext must be an Activity for the cast in the ApkDownTask call. Download
                    // and upgrade start the same task with the APPID tag and differ only in the
                    // progress message.
                    mProgressDlg.setMessage("正在下载...");
                    mProgressDlg.show();
                    new ApkDownTask((Activity) mContext, view.getTag().toString(), ApkDownTask.HOME_VIEW).start();
                    break;
                case R.id.btn_upgrade:
                    mProgressDlg.setMessage("正在升级...");
                    mProgressDlg.show();
                    new ApkDownTask((Activity) mContext, view.getTag().toString(), ApkDownTask.HOME_VIEW).start();
                    break;
                case R.id.btn_open:
                    //打开应用
                    APPBasicInfo dataInfo = SerializerUtil.jsonDeserialize(view.getTag().toString(), APPBasicInfo.class);
                    //如果当前可用
                    if (dataInfo.isEnable) {
                        // The launch extras come from the JSON record in the open button's tag.
                        // iconPath is the same MD5 name used for the icon cache file in getView,
                        // without the folder or the extension.
                        Intent intent = new Intent(mContext, AuthActivity.class);
                        intent.putExtra("packageName", dataInfo.YYBM);
                        intent.putExtra("startPage", dataInfo.QDJM);
                        intent.putExtra("appName", dataInfo.APPMC);
                        intent.putExtra("iconPath", MD5Util.encrypt(dataInfo.LogoIcon));
                        intent.putExtra("metadataInfo", SerializerUtil.jsonSerializer(dataInfo.metadataInfoList));
                        intent.putExtra("loginUrl", dataInfo.DSFDLURL);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.appShowLong("对该应用无打开权限");
                    }
                    break;
            }
        }
    }
}
