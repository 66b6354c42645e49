/*
 * Attaches the product-detail screen's four views and its buy button to a
 * MarketMoneyDetailActivity after the base binder has bound its own. Each view is required by id
 * and cast to its field type, and button clicks reach detailBuy through a debouncing listener.
 * unbind clears the four fields after the base clears its own and leaves the click listener in
 * place.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import com.melmelin.gtl.R;

public class MarketMoneyDetailActivity$$ViewBinder<T extends com.melmelin.gtl.ui.activity.MarketMoneyDetailActivity> extends com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_good_buy_title, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.tv_good_buy_title, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.tv_detail_buy_money_nummber, "field 'goodsJiFen'");
    target.goodsJiFen = finder.castView(view, R.id.tv_detail_buy_money_nummber, "field 'goodsJiFen'");
    view = finder.findRequiredView(source, R.id.tv_detail_buy_content, "field 'goodsContent'");
    target.goodsContent = finder.castView(view, R.id.tv_detail_buy_content, "field 'goodsContent'");
    view = finder.findRequiredView(source, R.id.fl_good_buy_pic, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.fl_good_buy_pic, "field 'imageView'");
    // A layout without tv_detail_buy fails here, just as one missing a field's view does.
    view = finder.findRequiredView(source, R.id.tv_detail_buy, "method 'detailBuy'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.detailBuy();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.goodsName = null;
    target.goodsJiFen = null;
    target.goodsContent = null;
    target.imageView = null;
  }
}
