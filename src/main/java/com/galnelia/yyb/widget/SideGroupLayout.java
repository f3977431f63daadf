/*
 * The outer scroll view of a nested pair. It gives up a drag once it is at its end and the finger
 * keeps moving up, and it scrolls only while its listener allows. Scroll positions are reported to
 * the listener, which coordinates with the inner SideTopScrollView.
 */
package com.galnelia.yyb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 外层滚动布局：内层SideTopScrollView在顶部时才滚动
 */
public class SideGroupLayout extends ScrollView {
    private OnGroupScrollListener mListener;
    /**
     * This is the Y of the last ACTION_DOWN. Later events compare against it to tell an upward
     * drag from a downward one.
     */
    private float mDownY;

    public SideGroupLayout(Context context) {
        super(context);
    }

    public SideGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGroupScrollListener(OnGroupScrollListener listener) {
        mListener = listener;
    }

    public boolean isScrollToEnd() {
        return !canScrollVertically(1);
    }

    private boolean canScroll() {
        // With no listener set, the view behaves like a normal ScrollView.
        return mListener == null || mListener.isGroupScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // For example, with a down at y=500 and the view at its end, a move to y=450 is not
        // intercepted, so the inner view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (isScrollToEnd() && ev.getY() < mDownY) {
            // 已到底部且继续上滑时交给内层
            return false;
        }
        return canScroll() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll() && super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // The listener gets the new offsets on every scroll change, so it can compare them
            // with the inner view's state.
            mListener.onScrollChanged(l, t);
        }
    }
}
