/*
 * Connects a MineViewPage to the views of its inflated layout. bind looks up each view by id,
 * stores the two that MineViewPage keeps as fields, and routes clicks from seven views to its
 * single onClickForm, which tells them apart by id; unbind clears the two stored fields.
 */
package com.galnelia.yyb.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnelia.yyb.R;
import com.galnelia.yyb.widget.MineItemView;

public class MineViewPage$$ViewBinder<T extends MineViewPage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when source lacks the id, so the layout
    // must contain every id looked up here.
    view = finder.findRequiredView(source, R.id.textViewUserName, "field 'userNameView'");
    target.userNameView = finder.castView(view, R.id.textViewUserName, "field 'userNameView'");
    view = finder.findRequiredView(source, R.id.refreshItemView, "field 'refreshItemView' and method 'onClickForm'");
    target.refreshItemView = finder.castView(view, R.id.refreshItemView, "field 'refreshItemView'");
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, then
    // doClick forwards the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickForm(p0);
      }
    });
    // The remaining five views are only click sources; MineViewPage holds no field for them, so
    // nothing is cast or stored.
    view = finder.findRequiredView(source, R.id.aboutItemView, "method 'onClickForm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickForm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'onClickForm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickForm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.versionItemView, "method 'onClickForm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickForm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.downItemView, "method 'onClickForm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickForm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.uninstallItemView, "method 'onClickForm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickForm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.messageItemView, "method 'onClickForm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickForm(p0);
      }
    });
  }

  /**
   * Only the fields assigned in bind are cleared; the click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.userNameView = null;
    target.refreshItemView = null;
  }
}
