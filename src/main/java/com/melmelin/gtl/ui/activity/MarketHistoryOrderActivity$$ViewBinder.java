/*
 * Binds the required lv_fill_overtation view into MarketHistoryOrderActivity.listView, cast to
 * that field's XListView type, after the base binder runs; unbind nulls that field again.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import com.melmelin.gtl.R;

public class MarketHistoryOrderActivity$$ViewBinder<T extends com.melmelin.gtl.ui.activity.MarketHistoryOrderActivity> extends com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_fill_overtation, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_fill_overtation, "field 'listView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.listView = null;
  }
}
