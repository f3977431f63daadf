/*
 * Binds the login screen's two text fields and routes the login button to onClickForm. unbind
 * drops the field references.
 */
package com.galnelia.yyb.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnelia.yyb.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.passwordEditText, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.userIdEditText, "field 'userIdEditText'");
    target.userIdEditText = finder.castView(view, R.id.userIdEditText, "field 'userIdEditText'");
    // The button is looked up only to attach the debounced listener, so no field is set for it.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClickForm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickForm(p0);
      }
    });
  }

  /**
   * Only the two fields are nulled; the button's listener stays attached.
   */
  @Override public void unbind(T target) {
    target.passwordEditText = null;
    target.userIdEditText = null;
  }
}
