/*
 * Connects an UninstallListAdapter row holder to its inflated views. bind looks up each required
 * view by id, casts it into the matching holder field and routes uninstall-button clicks to
 * onClickBtn. unbind nulls the same five fields so the holder drops its view references.
 */
package com.galnelia.yyb.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnelia.yyb.R;

public class UninstallListAdapter$MyHolder$$ViewBinder<T extends UninstallListAdapter.MyHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails with the quoted description when the id is absent from the row, so
    // every listed id must exist in the layout.
    View iconView = finder.findRequiredView(source, R.id.iconImage, "field 'iconImage'");
    target.iconImage = finder.castView(iconView, R.id.iconImage, "field 'iconImage'");
    View appinfoView = finder.findRequiredView(source, R.id.appinfoText, "field 'appinfoText'");
    target.appinfoText = finder.castView(appinfoView, R.id.appinfoText, "field 'appinfoText'");
    View positionView = finder.findRequiredView(source, R.id.positionText, "field 'positionText'");
    target.positionText = finder.castView(positionView, R.id.positionText, "field 'positionText'");
    View uninstallView = finder.findRequiredView(source, R.id.btn_uninstall, "field 'uninstallBtn' and method 'onClickBtn'");
    target.uninstallBtn = finder.castView(uninstallView, R.id.btn_uninstall, "field 'uninstallBtn'");
    // Rapid repeat clicks are suppressed here before onClickBtn runs, and onClickBtn applies its
    // own fast-click check as well.
    uninstallView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClickBtn(view);
      }
    });
    View appNameView = finder.findRequiredView(source, R.id.AppNameText, "field 'AppNameText'");
    target.AppNameText = finder.castView(appNameView, R.id.AppNameText, "field 'AppNameText'");
  }
  
  @Override
  public void unbind(T target)
  {
    target.iconImage = null;
    target.appinfoText = null;
    target.positionText = null;
    target.uninstallBtn = null;
    target.AppNameText = null;
  }
}
