/*
 * Shows the home page list of apps. showDataToView loads the full list, the search box filters it
 * by name, and one button downloads every shown app that is not yet installed. unInstallData is
 * rebuilt from whichever list is shown, so that button appears only when the list has an
 * uninstalled app. Tapping a row opens AppDetailsActivity for the app at that position in the list
 * being shown.
 */
package com.galnelia.yyb.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelia.yyb.R;
import com.galnelia.yyb.adapter.AppListAdapter;
import com.galnelia.yyb.entity.APPBasicInfo;
import com.galnelia.yyb.task.ApkDownTask;
import com.galnelia.yyb.util.AppUtil;
import com.galnelia.yyb.util.ClickUtil;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.ArrayList;
import java.util.List;

public class HomePageView extends LinearLayout{
    @Bind(R.id.empty)
    protected TextView emptyView;
    @Bind(R.id.keyDownBtn)
    protected TextView keyDownBtn;
    @Bind(R.id.clearBtn)
    protected IconTextView clearBtn;
    @Bind(R.id.appListView)
    protected ListView listView;
    @Bind(R.id.searchEdit)
    protected EditText searchEdit;
    protected AppListAdapter appAdapter;
    protected Activity mContext;
    protected ProgressDialog mProgressDlg;
    /**
     * Holds the apps from the shown list that are not installed. showKeyDownView rebuilds it, and
     * the download-all button reads it.
     */
    protected List<APPBasicInfo> unInstallData = new ArrayList<>();
    protected List<APPBasicInfo> appData = new ArrayList<>();
    /**
     * Holds the filtered results. When it is empty, the full appData list is shown, and the item
     * click relies on this.
     */
    protected List<APPBasicInfo> searchData = new ArrayList<>();
    /**
     * Counts the download tasks started by the last download-all tap. It is reset to zero whenever
     * the shown list changes.
     */
    public int mCount = 0;

    public HomePageView(Activity context, ProgressDialog progressDlg) {
        super(context);
        mContext = context;
        mProgressDlg = progressDlg;
        initView(context);
    }

    private void initView(Context mContext) {
        // Inflating with this as the root returns this, so bind fills these fields. It must run
        // before the listener setup below uses them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.page_view_home, this);
        ButterKnife.bind(view);
        searchEdit.addTextChangedListener(watcher);
        listView.setOnItemClickListener(new onListItemOnclick());
        appAdapter = new AppListAdapter(mContext, mProgressDlg);
        listView.setAdapter(appAdapter);
        // The empty view appears whenever the adapter has no rows, such as after a search with no
        // match.
        listView.setEmptyView(emptyView);
        keyDownBtn.setVisibility(GONE);
    }

    @OnClick({R.id.clearBtn, R.id.searchBtn, R.id.keyDownBtn})
    public void onClickForm(View view) {
        // The keyboard is hidden before any of the three buttons acts.
        if (!ClickUtil.isFastDoubleClick()) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            switch (view.getId()) {
                case R.id.searchBtn:
                    // Matching is a case-sensitive substring test on APPMC. For example, names
                    // Mail, Maps and Notes with text Ma leave Mail and Maps. Empty text shows
                    // every app and leaves searchData empty.
                    searchData.clear();
                    String searchText = searchEdit.getText().toString();
                    if (!"".equals(searchText)) {
                        for (int i = 0; i < appData.size(); i++) {
                            APPBasicInfo data = appData.get(i);
                            if (data.APPMC.contains(searchText)) {
                                searchData.add(data);
                            }
                        }
                        searchDataShow(searchData);
                    } else {
                        searchDataShow(appData);
                    }
                    break;
                case R.id.clearBtn:
                    // Clearing the text also fires the watcher, which hides clearBtn as well.
                    searchEdit.setText("");
                    searchData.clear();
                    searchDataShow(appData);
                    clearBtn.setVisibility(GONE);
                    break;
                case R.id.keyDownBtn:
                    mProgressDlg.setMessage("应用下载中...");
                    mProgressDlg.show();
                    // One task is started for each uninstalled app, and mCount records how many
                    // were started.
                    mCount = unInstallData.size();
                    for (int i = 0; i < unInstallData.size(); i++) {
                        APPBasicInfo data = unInstallData.get(i);
                        new ApkDownTask(mContext, data.APPID, ApkDownTask.HOME_VIEW).start();
                    }
                    break;
            }
        }
    }

    private void searchDataShow(List<APPBasicInfo> dataList) {
        // The download button's visibility is worked out first, and then the adapter rows are
        // replaced with the given list.
        showKeyDownView(dataList);
        appAdapter.clear();
        appAdapter.addItemList(dataList);
    }

    private void showKeyDownView(List<APPBasicInfo> dataList) {
        mCount = 0;
        unInstallData.clear();
        for (int i = 0; i < dataList.size(); i++) {
            APPBasicInfo info = dataList.get(i);
            // Installation is checked by YYBM each time a list is shown, so the result follows
            // what is on the device now.
            if (!AppUtil.isAppInstalled(mContext, info.YYBM)) {
                unInstallData.add(dataList.get(i));
            }
        }
        if (unInstallData.size() > 0) {
            keyDownBtn.setVisibility(VISIBLE);
        } else {
            keyDownBtn.setVisibility(GONE);
        }
    }

    public void showDataToView(List<APPBasicInfo> dataList) {
        // The caller's list itself becomes the search source. The progress dialog is closed once
        // the rows are loaded.
        appData = dataList;
        showKeyDownView(appData);
        appAdapter.load(appData);
        if (mProgressDlg != null && mProgressDlg.isShowing()) {
            mProgressDlg.dismiss();
        }
    }

    class onListItemOnclick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 显示搜索结果时按搜索列表取项
            List<APPBasicInfo> shownData = searchData.isEmpty() ? appData : searchData;
            // The position indexes searchData after a search that matched, and appData otherwise.
            APPBasicInfo info = shownData.get(position);
            Intent intent = new Intent(mContext, AppDetailsActivity.class);
            intent.putExtra("appId", info.APPID);
            intent.putExtra("isEnable", info.isEnable);
            mContext.startActivity(intent);
        }
    }

    private TextWatcher watcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        // clearBtn is shown whenever the box holds any text and hidden when it is empty.
        public void afterTextChanged(Editable s) {
            if ("".equals(searchEdit.getText().toString())) {
                clearBtn.setVisibility(GONE);

            } else {
                clearBtn.setVisibility(VISIBLE);
            }
        }
    };
}
