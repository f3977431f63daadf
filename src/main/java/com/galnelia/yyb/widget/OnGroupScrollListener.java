/*
 * Callback contract delivering scroll offsets l and t, plus a boolean isGroupScroll query.
 */
package com.galnelia.yyb.widget;

public interface OnGroupScrollListener {
    void onScrollChanged(int l, int t);

    boolean isGroupScroll();
}
