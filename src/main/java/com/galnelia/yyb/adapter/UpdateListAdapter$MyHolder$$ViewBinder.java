/*
 * Connects an UpdateListAdapter row holder to its views. bind finds each required view by id,
 * casts it into the matching holder field and sends clicks on both the upgrade and the open button
 * to the single onClickBtn, which tells them apart by view id. unbind nulls all six fields so the
 * holder stops referencing the row's views.
 */
package com.galnelia.yyb.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnelia.yyb.R;

public class UpdateListAdapter$MyHolder$$ViewBinder<T extends UpdateListAdapter.MyHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails with the quoted description if this id is missing from the row, so
    // the layout must contain every id bound here.
    View upgradeView = finder.findRequiredView(source, R.id.btn_upgrade, "field 'upgradeBtn' and method 'onClickBtn'");
    target.upgradeBtn = finder.castView(upgradeView, R.id.btn_upgrade, "field 'upgradeBtn'");
    // Rapid repeat clicks are suppressed before onClickBtn runs; the handler still applies its own
    // fast-click check.
    upgradeView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClickBtn(view);
      }
    });
    View iconView = finder.findRequiredView(source, R.id.iconImage, "field 'iconImage'");
    target.iconImage = finder.castView(iconView, R.id.iconImage, "field 'iconImage'");
    View appNameView = finder.findRequiredView(source, R.id.AppNameText, "field 'AppNameText'");
    target.AppNameText = finder.castView(appNameView, R.id.AppNameText, "field 'AppNameText'");
    View openView = finder.findRequiredView(source, R.id.btn_open, "field 'openBtn' and method 'onClickBtn'");
    target.openBtn = finder.castView(openView, R.id.btn_open, "field 'openBtn'");
    // Same forwarding as the upgrade button, so one method handles both buttons.
    openView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClickBtn(view);
      }
    });
    View appinfoView = finder.findRequiredView(source, R.id.appinfoText, "field 'appinfoText'");
    target.appinfoText = finder.castView(appinfoView, R.id.appinfoText, "field 'appinfoText'");
    View publishDataView = finder.findRequiredView(source, R.id.publishDataText, "field 'publishDataText'");
    target.publishDataText = finder.castView(publishDataView, R.id.publishDataText, "field 'publishDataText'");
  }
  
  @Override
  public void unbind(T target)
  {
    target.upgradeBtn = null;
    target.iconImage = null;
    target.AppNameText = null;
    target.openBtn = null;
    target.appinfoText = null;
    target.publishDataText = null;
  }
}
