/*
 * ButterKnife binder for AboutActivity: bind finds the required title TextView in source and casts
 * it into the target's field, and unbind sets that field back to null.
 */
package com.galnelia.yyb.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galnelia.yyb.R;

public class AboutActivity$$ViewBinder<T extends com.galnelia.yyb.activity.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
  }

  @Override
  public void unbind(T target) {
    target.titleTextView = null;
  }
}
