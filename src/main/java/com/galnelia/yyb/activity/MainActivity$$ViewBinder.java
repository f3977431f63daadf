/*
 * Wires MainActivity's views and tab clicks. bind looks up each required view by id in the source
 * and casts it into the matching field of the target. It also gives both tab containers a
 * debounced click listener that forwards to onClickBar. unbind clears the five view fields so the
 * target no longer holds them.
 */
package com.galnelia.yyb.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnelia.yyb.R;

public class MainActivity$$ViewBinder<T extends com.galnelia.yyb.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_Mine, "field 'iconMine'");
    target.iconMine = finder.castView(view, R.id.icon_Mine, "field 'iconMine'");
    view = finder.findRequiredView(source, R.id.textViewMine, "field 'textViewMine'");
    target.textViewMine = finder.castView(view, R.id.textViewMine, "field 'textViewMine'");
    view = finder.findRequiredView(source, R.id.icon_home, "field 'iconHome'");
    target.iconHome = finder.castView(view, R.id.icon_home, "field 'iconHome'");
    view = finder.findRequiredView(source, R.id.viewPageContent, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPageContent, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.textViewHome, "field 'textViewHome'");
    target.textViewHome = finder.castView(view, R.id.textViewHome, "field 'textViewHome'");
    // Both tabs share one handler, and onClickBar tells them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.linearLayoutTabHome, "method 'onClickBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBar(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayoutTabMine, "method 'onClickBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBar(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.iconMine = null;
    target.textViewMine = null;
    target.iconHome = null;
    target.mViewPager = null;
    target.textViewHome = null;
  }
}
