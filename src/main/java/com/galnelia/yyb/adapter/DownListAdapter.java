/*
 * Fills list rows for downloaded APK files and deletes a file on request. getView reads each
 * file's package info to get the name and icon, shows its size, and stores the absolute path on
 * the delete button; onClickDelete removes that file and then calls the listener inherited from
 * SimpleListViewAdapter.
 */
package com.galnelia.yyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelia.yyb.R;
import com.galnelia.yyb.entity.UninstalledApkInfo;
import com.galnelia.yyb.util.APKUtil;
import com.galnelia.yyb.util.ClickUtil;
import com.galnelia.yyb.util.FileUtil;
import com.galnelia.yyb.widget.ShapeImageView;

import java.io.File;

/**
 * 已下载的APK文件列表数据适配器
 */
public class DownListAdapter extends SimpleListViewAdapter<DownListAdapter.MyHolder, File> {
    public DownListAdapter(Context context) {
        super(context, R.layout.down_view_item, true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder = null;
        // Recycled rows reuse the holder from the view tag, so every text, icon and tag below is
        // reset for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(this.mItemResId, null);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        //获得当前项的数据
        File dataInfo = this.getItem(position);
        holder.deleteBtn.setTag(dataInfo.getAbsolutePath());
        //获取APK文件信息
        UninstalledApkInfo apkFile = APKUtil.getApkFileInfo(mContext, dataInfo.getAbsolutePath());
        // The size text is parseApkSize of the file's byte length with M appended.
        holder.appinfoText.setText(APKUtil.parseApkSize(dataInfo.length()) + "M");
        // When the APK info can't be read, the row shows the file name and no icon.
        if (apkFile != null) {
            holder.AppNameText.setText(apkFile.name);
            holder.iconImage.setImageDrawable(apkFile.icon);
        } else {
            holder.AppNameText.setText(dataInfo.getName());
            holder.iconImage.setImageDrawable(null);
        }
        return convertView;
    }

    public class MyHolder {
        @Bind(R.id.iconImage) protected ShapeImageView iconImage;
        @Bind(R.id.AppNameText) protected TextView AppNameText;
        @Bind(R.id.appinfoText) protected TextView appinfoText;
        @Bind(R.id.btn_delete) protected TextView deleteBtn;
        /**
         * 构造函数
         */
        public MyHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(value = {R.id.btn_delete})
        public void onClickDelete(View view) {
            //防重复点击
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.btn_delete:
                    // The path comes from the tag set in getView. This adapter does not remove the
                    // item from its data; it only calls mListener.onRefreshView after the delete.
                    FileUtil.deleteFile(view.getTag().toString());
                    mListener.onRefreshView("");
                    break;
            }
        }
    }
}
