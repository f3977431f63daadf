/*
 * ButterKnife binder for AppDetailsActivity. bind looks up each required view in source, casts it
 * to the field's type and stores it on target. Five of these views also get click listeners that
 * forward to onClickForm. unbind sets the same fields back to null.
 */
package com.galnelia.yyb.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galnelia.yyb.R;

public class AppDetailsActivity$$ViewBinder<T extends com.galnelia.yyb.activity.AppDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Layout ids do not always match field names: R.id.infoText fills infoTextView and
    // R.id.btn_dwon fills btnDown.
    view = finder.findRequiredView(source, R.id.infoText, "field 'infoTextView'");
    target.infoTextView = finder.castView(view, R.id.infoText, "field 'infoTextView'");
    view = finder.findRequiredView(source, R.id.line, "field 'lineView'");
    // lineView is declared as a plain View, so it is stored without a cast.
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.sidescrollview, "field 'mSideTopScrollView'");
    target.mSideTopScrollView = finder.castView(view, R.id.sidescrollview, "field 'mSideTopScrollView'");
    view = finder.findRequiredView(source, R.id.hoverlayout, "field 'mHoverLayout'");
    target.mHoverLayout = finder.castView(view, R.id.hoverlayout, "field 'mHoverLayout'");
    view = finder.findRequiredView(source, R.id.appName, "field 'appNameView'");
    target.appNameView = finder.castView(view, R.id.appName, "field 'appNameView'");
    view = finder.findRequiredView(source, R.id.logo_icon, "field 'logoIconView'");
    target.logoIconView = finder.castView(view, R.id.logo_icon, "field 'logoIconView'");
    // backView is the first of five views whose clicks go to onClickForm. btnDown, btnUpgrade,
    // topBackView and btnOpen follow the same pattern, matching the ids in that method's @OnClick
    // list.
    view = finder.findRequiredView(source, R.id.backView, "field 'backView' and method 'onClickForm'");
    target.backView = finder.castView(view, R.id.backView, "field 'backView'");
    // Each click passes through ButterKnife's debouncing listener, and onClickForm then applies
    // its own fast double click check.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickForm(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_dwon, "field 'btnDown' and method 'onClickForm'");
    target.btnDown = finder.castView(view, R.id.btn_dwon, "field 'btnDown'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickForm(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.photoLayout, "field 'photoLayout'");
    target.photoLayout = finder.castView(view, R.id.photoLayout, "field 'photoLayout'");
    view = finder.findRequiredView(source, R.id.btn_upgrade, "field 'btnUpgrade' and method 'onClickForm'");
    target.btnUpgrade = finder.castView(view, R.id.btn_upgrade, "field 'btnUpgrade'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickForm(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.yyjsItemView, "field 'yyjsItemView'");
    target.yyjsItemView = finder.castView(view, R.id.yyjsItemView, "field 'yyjsItemView'");
    view = finder.findRequiredView(source, R.id.xbtxItemView, "field 'xbtxItemView'");
    target.xbtxItemView = finder.castView(view, R.id.xbtxItemView, "field 'xbtxItemView'");
    view = finder.findRequiredView(source, R.id.topBackView, "field 'topBackView' and method 'onClickForm'");
    target.topBackView = finder.castView(view, R.id.topBackView, "field 'topBackView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickForm(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xxxxItemView, "field 'xxxxItemView'");
    target.xxxxItemView = finder.castView(view, R.id.xxxxItemView, "field 'xxxxItemView'");
    view = finder.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onClickForm'");
    target.btnOpen = finder.castView(view, R.id.btn_open, "field 'btnOpen'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickForm(p0);
        }
      });
  }

  /**
   * Clears the 15 fields that bind set; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.infoTextView = null;
    target.lineView = null;
    target.mSideTopScrollView = null;
    target.mHoverLayout = null;
    target.appNameView = null;
    target.logoIconView = null;
    target.backView = null;
    target.btnDown = null;
    target.photoLayout = null;
    target.btnUpgrade = null;
    target.yyjsItemView = null;
    target.xbtxItemView = null;
    target.topBackView = null;
    target.xxxxItemView = null;
    target.btnOpen = null;
  }
}
