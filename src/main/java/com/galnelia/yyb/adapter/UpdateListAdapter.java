/*
 * Shows apps with upgrade and open buttons per row, using the update_view_item layout. getView
 * fills each row and stores per-row data in the button tags: the APPID on the upgrade button and
 * the whole APPBasicInfo as JSON on the open button. The holder's click handler reads that tag
 * back. Upgrade shows the shared progress dialog and starts an ApkDownTask; open rebuilds the
 * record and launches AuthActivity when isEnable is true, otherwise it shows a toast.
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
import com.galnelia.yyb.util.ClickUtil;
import com.galnelia.yyb.util.ImageLoadUtils;
import com.galnelia.yyb.util.MD5Util;
import com.galnelia.yyb.util.SerializerUtil;
import com.galnelia.yyb.util.ToastUtil;
import com.galnelia.yyb.widget.ShapeImageView;

public class UpdateListAdapter extends SimpleListViewAdapter<UpdateListAdapter.MyHolder, APPBasicInfo> {

    /**
     * Supplied by the caller and shown on each upgrade click; this class only sets its message and
     * shows it, never dismissing it.
     */
    protected ProgressDialog mProgressDialog;

    public UpdateListAdapter(Context context, ProgressDialog progressDialog) {
        super(context, R.layout.update_view_item, true);
        mProgressDialog = progressDialog;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // A new row is inflated once with its holder kept in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemResId, null);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        APPBasicInfo dataInfo = getItem(position);
        ImageLoadUtils.setImageByPhotoStr(dataInfo.LogoIcon, holder.iconImage, AppConfig.tempPhotoCachePath() + MD5Util.encrypt(dataInfo.LogoIcon) + ".jpg");
        holder.AppNameText.setText(dataInfo.APPMC);
        // Joins WJDX and BBH with three spaces, e.g. "A" and "B" give "A   B".
        holder.appinfoText.setText(dataInfo.WJDX + "   " + dataInfo.BBH);
        holder.publishDataText.setText(dataInfo.FBRQ);
        // The full record travels as JSON in the tag, so the open handler needs no position lookup
        // and sees the data as bound.
        holder.openBtn.setTag(SerializerUtil.jsonSerializer(dataInfo));
        holder.upgradeBtn.setTag(dataInfo.APPID);
        return convertView;
    }

    public class MyHolder {
        @Bind(R.id.iconImage)
        protected ShapeImageView iconImage;
        @Bind(R.id.appinfoText)
        protected TextView appinfoText;
        @Bind(R.id.publishDataText)
        protected TextView publishDataText;
        @Bind(R.id.btn_upgrade)
        protected TextView upgradeBtn;
        @Bind(R.id.btn_open)
        protected TextView openBtn;
        @Bind(R.id.AppNameText)
        protected TextView AppNameText;

        public MyHolder(View v) {
            ButterKnife.bind(this, v);
        }

        @OnClick({R.id.btn_upgrade, R.id.btn_open})
        public void onClickBtn(View value) {
            if (!ClickUtil.isFastDoubleClick()) {
                switch (value.getId()) {
                    case R.id.btn_upgrade:
                        mProgressDialog.setMessage("正在升级中...");
                        mProgressDialog.show();
                        // The cast needs mContext to be an Activity; the task receives the APPID
                        // from the upgrade button's tag and the UPDATE_VIEW mode.
                        new ApkDownTask((Activity) mContext, value.getTag().toString(), ApkDownTask.UPDATE_VIEW).start();
                        break;
                    case R.id.btn_open:
                        // Reverses the serialization done in getView for this row.
                        APPBasicInfo basicInfo = SerializerUtil.jsonDeserialize(value.getTag().toString(), APPBasicInfo.class);
                        if (basicInfo.isEnable) {
                            Intent intent = new Intent(mContext, AuthActivity.class);
                            intent.putExtra("packageName", basicInfo.YYBM);
                            intent.putExtra("startPage", basicInfo.QDJM);
                            intent.putExtra("appName", basicInfo.APPMC);
                            // Only the MD5Util.encrypt result of LogoIcon is sent, the same stem
                            // getView uses to name the cached icon file.
                            intent.putExtra("iconPath", MD5Util.encrypt(basicInfo.LogoIcon));
                            intent.putExtra("metadataInfo", SerializerUtil.jsonSerializer(basicInfo.metadataInfoList));
                            intent.putExtra("loginUrl", basicInfo.DSFDLURL);
                            mContext.startActivity(intent);
                        } else {
                            ToastUtil.appShowLong("对该应用无打开权限");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
