/*
 * Binds the required lv_manager list view into MarketHistoryManagerActivity.listView after the
 * base binder runs, and nulls that field on unbind; a layout without that id fails in bind.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import com.melmelin.gtl.R;

public class MarketHistoryManagerActivity$$ViewBinder<T extends com.melmelin.gtl.ui.activity.MarketHistoryManagerActivity> extends com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_manager, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_manager, "field 'listView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.listView = null;
  }
}
