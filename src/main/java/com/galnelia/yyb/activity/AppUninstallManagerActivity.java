/*
 * Shows the installed apps passed in as JSON under the "data" extra and lets the user uninstall
 * them. The adapter reports the row whose uninstall was requested, and the system uninstall screen
 * then takes over. When this activity resumes, that row is removed only if the package is really
 * gone. This covers both a cancelled and a completed uninstall.
 */
package com.galnelia.yyb.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.galnelia.yyb.R;
import com.galnelia.yyb.adapter.SimpleListViewAdapter;
import com.galnelia.yyb.adapter.UninstallListAdapter;
import com.galnelia.yyb.entity.APPBasicInfo;
import com.galnelia.yyb.util.AppUtil;
import com.galnelia.yyb.util.SerializerUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 卸载管理
 */
public class AppUninstallManagerActivity extends BaseActivity {

    private UninstallListAdapter adapter;
    // 已请求卸载的行号
    private int uninstallIndex = -1;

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
        initTitleBar(R.string.top_uninstall);
        adapter = new UninstallListAdapter(this);
        adapter.setRefreshListener(new SimpleListViewAdapter.OnRefreshListener<APPBasicInfo>() {
            @Override
            public void onRefreshView(String index) {
                // The adapter passes the row position as a decimal string, for example "2". It is
                // only stored here and acted on later in onResume.
                uninstallIndex = Integer.parseInt(index);
            }
        });
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.empty));
    }

    @Override
    protected void initData() {
        Type type = new TypeToken<List<APPBasicInfo>>() {
        }.getType();
        // The Gson TypeToken keeps the element type, so the list holds APPBasicInfo objects rather
        // than untyped maps.
        List<APPBasicInfo> data = SerializerUtil.jsonDeserialize(getIntent().getStringExtra("data"), type);
        adapter.load(data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the user cancelled the uninstall dialog, the package is still installed and the row
        // stays.
        if (uninstallIndex >= 0 && !AppUtil.isAppInstalled(this, adapter.getItem(uninstallIndex).YYBM)) {
            adapter.removeItem(uninstallIndex);
        }
        // The index is reset on every resume so that a later resume for an unrelated reason does
        // not check the same row again.
        uninstallIndex = -1;
    }
}
