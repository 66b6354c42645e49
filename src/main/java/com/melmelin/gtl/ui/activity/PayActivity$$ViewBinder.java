/*
 * Binds PayActivity's five views after the parent binder runs: the charge_50 layout, the three
 * payment channel labels and the amount input. Each is cast to its field type, and every id must
 * be present or binding fails with the quoted field name.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class PayActivity$$ViewBinder<T extends com.melmelin.gtl.ui.activity.PayActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.charge_50, "field '_50'");
    target._50 = finder.castView(view, R.id.charge_50, "field '_50'");
    view = finder.findRequiredView(source, R.id.tv_buy_next_weixn, "field 'weixin'");
    target.weixin = finder.castView(view, R.id.tv_buy_next_weixn, "field 'weixin'");
    view = finder.findRequiredView(source, R.id.tv_buy_next_zhifubao, "field 'zhifubao'");
    target.zhifubao = finder.castView(view, R.id.tv_buy_next_zhifubao, "field 'zhifubao'");
    view = finder.findRequiredView(source, R.id.tv_buy_next_yinlian, "field 'yinlian'");
    target.yinlian = finder.castView(view, R.id.tv_buy_next_yinlian, "field 'yinlian'");
    view = finder.findRequiredView(source, R.id.recharge_money, "field 'recharge_money'");
    target.recharge_money = finder.castView(view, R.id.recharge_money, "field 'recharge_money'");
  }

  /**
   * Nulls the same five fields after the parent's unbind, so code that reads them afterwards, such
   * as the amount read in onClick, would see null.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target._50 = null;
    target.weixin = null;
    target.zhifubao = null;
    target.yinlian = null;
    target.recharge_money = null;
  }
}
