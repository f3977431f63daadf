/*
 * Shows a message list. On create it sets the title, attaches an adapter with an empty-state view,
 * shows a loading dialog and starts MessageInfoTask. The reply arrives as a MessageInfoEvent on
 * the main thread. A successful result is deserialized and loaded into the adapter, while failures
 * show a toast or the exception. Tapping a row opens MessageDetailsActivity with that message's id
 * and title.
 */
package com.galnelia.yyb.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.galnelia.yyb.R;
import com.galnelia.yyb.adapter.MessageListAdapter;
import com.galnelia.yyb.entity.MessageInfo;
import com.galnelia.yyb.event.MessageInfoEvent;
import com.galnelia.yyb.task.MessageInfoTask;
import com.galnelia.yyb.util.ClickUtil;
import com.galnelia.yyb.util.DialogFactory;
import com.galnelia.yyb.util.SerializerUtil;
import com.galnelia.yyb.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListActivity extends BaseActivity {

    @Bind(R.id.empty)
    protected TextView emptyView;
    @Bind(R.id.listView)
    protected ListView listView;
    @Bind(R.id.titleTextView)
    protected TextView titleTextView;
    protected MessageListAdapter adapter;
    private ProgressDialog progressDlg;
    private List<MessageInfo> listData;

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
        titleTextView.setText(getResources().getString(R.string.top_message));
        progressDlg = DialogFactory.createProgressDialog(this, "正在加载消息列表...");
        adapter = new MessageListAdapter(this);
        listView.setAdapter(adapter);
        // The list shows emptyView whenever the adapter has no rows.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new onListItemOnclick());
    }

    @Override
    protected void initData() {
        progressDlg.show();
        new MessageInfoTask(this).start();
    }

    @OnClick({R.id.backView})
    public void onClick(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.backView:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageInfoEvent event) {
        // Closed first so that every outcome, success or failure, removes the dialog.
        progressDlg.dismiss();
        if (event.apiResult != null) {
            if (event.apiResult.isSuccess()) {
                Type t = new TypeToken<List<MessageInfo>>() {
                }.getType();
                // The list is kept in a field because the row click listener reads messages from
                // it by position.
                listData = SerializerUtil.jsonDeserialize(event.apiResult.result_a, t);
                adapter.load(listData);
                return;
            } else {
                ToastUtil.showShort(this, event.apiResult.code_message);
            }
        } else if (event.exception != null) {
            event.exception.show(this);
        } else {
            ToastUtil.showLong(this, "消息列表失败，请稍后重试");
        }

    }

    /**
     * Looks up the tapped message in listData by position, so that list and the adapter's rows
     * must share one order.
     */
    class onListItemOnclick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MessageInfo item = listData.get(position);
            Intent intent = new Intent(MessageListActivity.this, MessageDetailsActivity.class);
            // The details screen receives the message through the "id" and "title" extras.
            intent.putExtra("id", item.MESSAGEID);
            intent.putExtra("title", item.TITLE);
            startActivity(intent);

        }
    }
}
