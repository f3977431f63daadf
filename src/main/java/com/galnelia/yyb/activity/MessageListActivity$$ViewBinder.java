/*
 * Binds MessageListActivity's views by id. The empty view, title and list are cast into the
 * target's fields, and the back view gets a debounced listener that calls onClick. unbind clears
 * the three fields.
 */
package com.galnelia.yyb.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnelia.yyb.R;

public class MessageListActivity$$ViewBinder<T extends com.galnelia.yyb.activity.MessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // The back view is not kept in a field; it only receives the listener.
    view = finder.findRequiredView(source, R.id.backView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.emptyView = null;
    target.titleTextView = null;
    target.listView = null;
  }
}
