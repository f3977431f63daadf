/*
 * Shows the about screen. onCreate runs the BaseActivity setup, inflates the layout, then calls
 * initDefault, initView and initData in that order. initView fills the app name and version label
 * and the title, and wires the back control so a click closes the screen.
 */
package com.galnelia.yyb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galnelia.yyb.R;
import com.galnelia.yyb.util.AppUtil;
import com.galnelia.yyb.util.ClickUtil;

/***
 * 关于界面
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.titleTextView)
    protected TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, getClass());
        // The layout must be set before initView, whose findViewById calls look up views in it.
        setContentView(R.layout.activity_about);
        initDefault();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        TextView textViewAppName = (TextView)findViewById(R.id.textViewAppName);
        // For example, name "Demo" and version "1.0" give "Demo V1.0".
        textViewAppName.setText(String.format("%s V%s", AppUtil.getAppName(), AppUtil.getAppVersionName()));
        findViewById(R.id.backView).setOnClickListener(this);
        titleTextView.setText(getResources().getString(R.string.top_about));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtil reports as fast double clicks are dropped before the switch runs.
        if(ClickUtil.isFastDoubleClick())
            return;
        switch (v.getId()){
            case R.id.backView:
                finish();
                break;
        }
    }
}
