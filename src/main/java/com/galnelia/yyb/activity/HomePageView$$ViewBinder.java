/*
 * Fills a HomePageView's view fields from its layout and routes clicks on clearBtn, keyDownBtn and
 * searchBtn to onClickForm. unbind clears the fields again.
 */
package com.galnelia.yyb.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnelia.yyb.R;

public class HomePageView$$ViewBinder<T extends HomePageView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails when the id is absent from the layout. castView converts the view
   * to the field's declared type, and the text argument names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.keyDownBtn, "field 'keyDownBtn' and method 'onClickForm'");
    target.keyDownBtn = finder.castView(view, R.id.keyDownBtn, "field 'keyDownBtn'");
    // The debouncing listener filters repeated rapid clicks before forwarding the view to
    // onClickForm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickForm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn' and method 'onClickForm'");
    target.clearBtn = finder.castView(view, R.id.clearBtn, "field 'clearBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickForm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.appListView, "field 'listView'");
    target.listView = finder.castView(view, R.id.appListView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.searchEdit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.searchEdit, "field 'searchEdit'");
    // searchBtn has no field, so only its listener is set.
    view = finder.findRequiredView(source, R.id.searchBtn, "method 'onClickForm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickForm(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.emptyView = null;
    target.keyDownBtn = null;
    target.clearBtn = null;
    target.listView = null;
    target.searchEdit = null;
  }
}
