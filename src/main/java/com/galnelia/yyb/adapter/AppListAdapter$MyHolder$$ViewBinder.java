/*
 * Connects an AppListAdapter row to its MyHolder. bind looks up seven views by id, stores each in
 * its holder field, and routes clicks on the open, download and upgrade buttons to onClickForm,
 * which tells them apart by id; unbind sets all seven fields back to null.
 */
package com.galnelia.yyb.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnelia.yyb.R;
import com.galnelia.yyb.widget.ShapeImageView;

public class AppListAdapter$MyHolder$$ViewBinder<T extends AppListAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the row lacks the id, so each row
    // layout bound here must contain all seven ids.
    view = finder.findRequiredView(source, R.id.AppNameText, "field 'AppNameText'");
    target.AppNameText = finder.castView(view, R.id.AppNameText, "field 'AppNameText'");
    view = finder.findRequiredView(source, R.id.btn_open, "field 'openBtn' and method 'onClickForm'");
    target.openBtn = finder.castView(view, R.id.btn_open, "field 'openBtn'");
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, and
    // onClickForm then applies its own ClickUtil check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickForm(p0);
      }
    });
    // The id spelling btn_dwon must match both the layout and the switch in onClickForm.
    view = finder.findRequiredView(source, R.id.btn_dwon, "field 'downBtn' and method 'onClickForm'");
    target.downBtn = finder.castView(view, R.id.btn_dwon, "field 'downBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickForm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.appinfoText, "field 'appinfoText'");
    target.appinfoText = finder.castView(view, R.id.appinfoText, "field 'appinfoText'");
    view = finder.findRequiredView(source, R.id.btn_upgrade, "field 'upgradeBtn' and method 'onClickForm'");
    target.upgradeBtn = finder.castView(view, R.id.btn_upgrade, "field 'upgradeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickForm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iconImage, "field 'iconImage'");
    target.iconImage = finder.castView(view, R.id.iconImage, "field 'iconImage'");
    view = finder.findRequiredView(source, R.id.publishDataText, "field 'publishDataText'");
    target.publishDataText = finder.castView(view, R.id.publishDataText, "field 'publishDataText'");
  }

  @Override public void unbind(T target) {
    target.AppNameText = null;
    target.openBtn = null;
    target.downBtn = null;
    target.appinfoText = null;
    target.upgradeBtn = null;
    target.iconImage = null;
    target.publishDataText = null;
  }
}
