/*
 * Binds the stock search field and the result list onto the activity after the base action-bar
 * bindings, and sets both back to null on unbind. Both lookups are required, so a missing id fails
 * with the quoted field name in the message.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class LiveSearchStockActivity$$ViewBinder<T extends LiveSearchStockActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_live_stock_code, "field 'mSearchStockEt'");
    target.mSearchStockEt = finder.castView(view, R.id.et_live_stock_code, "field 'mSearchStockEt'");
    view = finder.findRequiredView(source, R.id.lv_live_search_stock, "field 'mStockLv'");
    target.mStockLv = finder.castView(view, R.id.lv_live_search_stock, "field 'mStockLv'");
  }

  /**
   * Nulling the fields lets the views go once the activity is unbound.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mSearchStockEt = null;
    target.mStockLv = null;
  }
}
