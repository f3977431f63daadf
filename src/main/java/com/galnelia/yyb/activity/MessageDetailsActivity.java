/*
 * Shows one message in full. The title comes from the intent. MessageInfoTask then fetches a list
 * of messages, and the entry whose MESSAGEID equals the intent's "id" supplies the content text.
 */
package com.galnelia.yyb.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.galnelia.yyb.R;
import com.galnelia.yyb.entity.MessageInfo;
import com.galnelia.yyb.event.MessageInfoEvent;
import com.galnelia.yyb.task.MessageInfoTask;
import com.galnelia.yyb.util.SerializerUtil;
import com.galnelia.yyb.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息详情
 */
public class MessageDetailsActivity extends BaseActivity {

    private TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, getClass());
        setContentView(R.layout.activity_message_details);
        initDefault();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        initTitleBar(R.string.top_message_details);
        ((TextView) findViewById(R.id.titleText)).setText(getIntent().getStringExtra("title"));
        contentText = (TextView) findViewById(R.id.contentText);
    }

    @Override
    protected void initData() {
        new MessageInfoTask(this).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageInfoEvent event) {
        // eventBaseDeal decides first whether this event is handled at all. A false return stops
        // all further handling.
        if (!eventBaseDeal(event)) {
            return;
        }
        if (event.apiResult == null) {
            ToastUtil.showLong(this, "消息加载失败，请稍后重试");
        } else if (event.apiResult.isSuccess()) {
            Type t = new TypeToken<List<MessageInfo>>() {
            }.getType();
            List<MessageInfo> list = SerializerUtil.jsonDeserialize(event.apiResult.result_a, t);
            // The fetched list is searched for the message with this id instead of being fetched
            // for a single id.
            String id = getIntent().getStringExtra("id");
            // The loop does not stop at the first match, so if several entries share the id, the
            // last one's content is shown.
            for (MessageInfo info : list) {
                if (info.MESSAGEID.equals(id)) {
                    contentText.setText(info.CONTENT);
                }
            }
        } else {
            ToastUtil.showShort(this, event.apiResult.code_message);
        }
    }
}
