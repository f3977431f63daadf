/*
 * Base for full-screen, transparent, dimmed dialogs built on ProgressDialog. show() hides the host
 * activity's soft keyboard, shows the dialog, then calls the subclass's initView, so subclasses
 * build their content after the window exists. Subclasses call initWindow from initView to apply
 * the window layout. The stored context must be an Activity; otherwise the cast in getActivity
 * fails and the keyboard step is caught and skipped.
 */
package com.galnelia.yyb.widget.dlg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

public abstract class BaseView extends ProgressDialog {
    protected LayoutInflater mInflater;
    protected RelativeLayout mLayout;
    protected Context mContext;

    public BaseView(Context context) {
        super(context);
        this.mContext = context;
    }

    protected abstract void initView();

    protected void initWindow() {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Keeps the keyboard hidden on entry, and resizes the window when the keyboard does
        // appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Clearing this flag lets the dialog's fields use the input method normally.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The translucent status and navigation flags exist only from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Darkens the screen behind the dialog to half brightness.
        lp.dimAmount = 0.5f;
        lp.y = 1;
        lp.x = 1;
        getWindow().setAttributes(lp);
    }

    @Override
    public void show() {
        try {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.show();

        // Runs on every show, not just the first, so initView must handle being called repeatedly.
        initView();
    }

    protected Activity getActivity() {
        return (Activity) mContext;
    }
}
