/*
 * Connects a DownListAdapter row to its MyHolder: bind stores the looked-up views in the holder,
 * and unbind clears every field that bind set.
 */
package com.galnelia.yyb.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnelia.yyb.R;
import com.galnelia.yyb.widget.ShapeImageView;

/**
 * Binds four fields. Only the delete button gets a listener, which calls onClickDelete.
 */
public class DownListAdapter$MyHolder$$ViewBinder<T extends DownListAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the row lacks the id, so every id
    // here must be present in the row layout.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'deleteBtn' and method 'onClickDelete'");
    target.deleteBtn = finder.castView(view, R.id.btn_delete, "field 'deleteBtn'");
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, then
    // forwards the view, whose tag holds the file path.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDelete(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.AppNameText, "field 'AppNameText'");
    target.AppNameText = finder.castView(view, R.id.AppNameText, "field 'AppNameText'");
    view = finder.findRequiredView(source, R.id.iconImage, "field 'iconImage'");
    target.iconImage = finder.castView(view, R.id.iconImage, "field 'iconImage'");
    view = finder.findRequiredView(source, R.id.appinfoText, "field 'appinfoText'");
    target.appinfoText = finder.castView(view, R.id.appinfoText, "field 'appinfoText'");
  }

  @Override public void unbind(T target) {
    target.deleteBtn = null;
    target.AppNameText = null;
    target.iconImage = null;
    target.appinfoText = null;
  }
}
