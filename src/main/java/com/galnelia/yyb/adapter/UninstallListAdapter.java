/*
 * Shows apps with an uninstall button per row, using the uninstall_view_item layout with clickable
 * rows. getView fills a new or recycled row and puts the app's YYBM in the button tag and the row
 * index in positionText. The holder's click handler reads both back, asks APKUtil to uninstall and
 * passes the index text to the refresh listener.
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
import com.galnelia.yyb.app.AppConfig;
import com.galnelia.yyb.entity.APPBasicInfo;
import com.galnelia.yyb.util.APKUtil;
import com.galnelia.yyb.util.ClickUtil;
import com.galnelia.yyb.util.ImageLoadUtils;
import com.galnelia.yyb.util.MD5Util;
import com.galnelia.yyb.widget.ShapeImageView;

public class UninstallListAdapter extends SimpleListViewAdapter<UninstallListAdapter.MyHolder, APPBasicInfo> {

    public UninstallListAdapter(Context context) {
        super(context, R.layout.uninstall_view_item, true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // A new row is inflated once and its holder kept in the view tag; recycled rows reuse that
        // holder instead of looking views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemResId, null);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        APPBasicInfo dataInfo = getItem(position);
        // The cache file is the icon string run through MD5Util.encrypt plus ".jpg" under the temp
        // photo cache path, so equal icon strings share one file.
        ImageLoadUtils.setImageByPhotoStr(dataInfo.LogoIcon, holder.iconImage, AppConfig.tempPhotoCachePath() + MD5Util.encrypt(dataInfo.LogoIcon) + ".jpg");
        holder.AppNameText.setText(dataInfo.APPMC);
        holder.appinfoText.setText(dataInfo.WJDX);
        // Stores the index as text, e.g. position 3 becomes "3", which the click handler reads
        // back from the row.
        holder.positionText.setText(position + "");
        holder.uninstallBtn.setTag(dataInfo.YYBM);
        return convertView;
    }

    public class MyHolder {
        @Bind(R.id.iconImage)
        protected ShapeImageView iconImage;
        @Bind(R.id.appinfoText)
        protected TextView appinfoText;
        @Bind(R.id.positionText)
        protected TextView positionText;
        @Bind(R.id.btn_uninstall)
        protected TextView uninstallBtn;
        @Bind(R.id.AppNameText)
        protected TextView AppNameText;

        public MyHolder(View v) {
            ButterKnife.bind(this, v);
        }

        @OnClick({R.id.btn_uninstall})
        public void onClickBtn(View value) {
            if (!ClickUtil.isFastDoubleClick()) {
                switch (value.getId()) {
                    case R.id.btn_uninstall:
                        APKUtil.uninstallApk(mContext, value.getTag().toString());
                        // Needs positionText to share the button's direct parent, and mListener
                        // must be set before any click reaches this line.
                        TextView positionText = (TextView)((View)value.getParent()).findViewById(R.id.positionText);
                        mListener.onRefreshView(positionText.getText().toString());
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
