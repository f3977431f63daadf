/*
 * The inner scroll view of a nested pair. It takes touches only while its listener says the inner
 * view may scroll, and it reports whether it is at its top.
 */
package com.galnelia.yyb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 内层滚动布局：外层滚动到底部后才滚动
 */
public class SideTopScrollView extends ScrollView {
    private OnChildScrollListener mListener;

    public SideTopScrollView(Context context) {
        super(context);
    }

    public SideTopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChildScrollListener(OnChildScrollListener listener) {
        mListener = listener;
    }

    public boolean isScrollToTop() {
        // A scroll offset of zero means the content is at its very top.
        return getScrollY() == 0;
    }

    private boolean canScroll() {
        // With no listener set, the view behaves like a normal ScrollView.
        return mListener == null || mListener.isChildScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll() && super.onTouchEvent(ev);
    }
}
