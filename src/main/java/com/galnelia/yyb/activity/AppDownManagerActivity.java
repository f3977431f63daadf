/*
 * Lists the APK files saved in the download cache folder and reloads the list whenever the adapter
 * asks for a refresh. The folder scan in initData runs once at creation and again on each refresh
 * callback, so initView must run first to create the adapter that initData fills.
 */
package com.galnelia.yyb.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.galnelia.yyb.R;
import com.galnelia.yyb.adapter.DownListAdapter;
import com.galnelia.yyb.adapter.SimpleListViewAdapter;
import com.galnelia.yyb.app.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理：已下载的APK文件
 */
public class AppDownManagerActivity extends BaseActivity {

    private DownListAdapter adapter;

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
        initTitleBar(R.string.top_down);
        adapter = new DownListAdapter(this);
        // The adapter fires this callback after a row changes the files on disk. The string
        // argument is ignored, and the whole folder is scanned again.
        adapter.setRefreshListener(new SimpleListViewAdapter.OnRefreshListener<File>() {
            @Override
            public void onRefreshView(String YYBM) {
                initData();
            }
        });
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.empty));
    }

    @Override
    protected void initData() {
        List<File> apkList = new ArrayList<>();
        // listFiles returns null when the cache folder is missing or is not a directory. The null
        // check then leaves the list empty, so the empty view is shown.
        File[] files = new File(AppConfig.apkCachePath()).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only regular files directly in the folder whose names end in lowercase ".apk"
                // are listed. Subfolders and names such as "a.APK" are skipped.
                if (file.isFile() && file.getName().endsWith(".apk")) {
                    apkList.add(file);
                }
            }
        }
        adapter.load(apkList);
    }
}
