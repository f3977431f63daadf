/*
 * Callback contract with a single boolean query, isChildScroll, answered by implementers.
 */
package com.galnelia.yyb.widget;

public interface OnChildScrollListener {
    boolean isChildScroll();
}
