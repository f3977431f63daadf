/*
 * Adapts message entries to list rows that show the title and the formatted time. It reuses each
 * recycled row view through a holder stored in the view's tag, so each row is inflated and
 * searched for its child views only once.
 */
package com.galnelia.yyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnelia.yyb.R;
import com.galnelia.yyb.entity.MessageInfo;
import com.galnelia.yyb.util.DateTimeUtil;

/**
 * 消息列表数据适配器
 */
public class MessageListAdapter extends SimpleListViewAdapter<MessageListAdapter.MyHolder, MessageInfo> {

    public MessageListAdapter(Context context) {
        super(context, R.layout.message_view_item, true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // A null convertView means no recycled view is available. A new row is then inflated and
        // its holder saved as the tag, and later calls read the holder back from that tag.
        if (convertView == null) {
            // The row is inflated without a parent, so the ListView supplies its layout parameters
            // when the row is added.
            convertView = LayoutInflater.from(mContext).inflate(mItemResId, null);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        MessageInfo dataInfo = getItem(position);
        holder.titleText.setText(dataInfo.TITLE);
        holder.timeText.setText(DateTimeUtil.toLong(dataInfo.TJSJ));
        return convertView;
    }

    /**
     * The holder keeps the row's two TextViews so that binding a row needs no findViewById call.
     */
    static class MyHolder {
        TextView titleText;
        TextView timeText;

        MyHolder(View v) {
            titleText = (TextView) v.findViewById(R.id.titleText);
            timeText = (TextView) v.findViewById(R.id.timeText);
        }
    }
}
