/*
 * Binds ChooseMoneyBuyActivity's seven text views by id. Clicks on the next button, the agreement
 * button and the agreement link go to gotozhifu, agreeOrNot and gotoXieYi. unbind nulls the seven
 * fields after the base class clears its own; the click listeners remain on their views.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class ChooseMoneyBuyActivity$$ViewBinder<T extends ChooseMoneyBuyActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base action bar views are bound first, then this screen's. Every lookup is required, so
    // a layout missing any of these ids stops binding with an exception.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_buy_title, "field 'tvBuyTitle'");
    // castView checks that the view is a TextView. If it is not, the description string names the
    // field in the error.
    target.tvBuyTitle = finder.<TextView>castView(view, R.id.tv_buy_title, "field 'tvBuyTitle'");
    view = finder.findRequiredView(source, R.id.tv_buy_jingjie_money, "field 'tvJinJie'");
    target.tvJinJie = finder.<TextView>castView(view, R.id.tv_buy_jingjie_money, "field 'tvJinJie'");
    view = finder.findRequiredView(source, R.id.tv_buy_pingcang_money, "field 'tvKuiSun'");
    target.tvKuiSun = finder.<TextView>castView(view, R.id.tv_buy_pingcang_money, "field 'tvKuiSun'");
    view = finder.findRequiredView(source, R.id.tv_buy_start_time, "field 'tvQiXian'");
    target.tvQiXian = finder.<TextView>castView(view, R.id.tv_buy_start_time, "field 'tvQiXian'");
    view = finder.findRequiredView(source, R.id.tv_buy_manage_one, "field 'tvSQFY'");
    target.tvSQFY = finder.<TextView>castView(view, R.id.tv_buy_manage_one, "field 'tvSQFY'");
    view = finder.findRequiredView(source, R.id.tv_buy_money, "field 'tvChooseMoney'");
    target.tvChooseMoney = finder.<TextView>castView(view, R.id.tv_buy_money, "field 'tvChooseMoney'");
    view = finder.findRequiredView(source, R.id.tv_spiner_buy_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.<TextView>castView(view, R.id.tv_spiner_buy_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.bt_buy_next, "method 'gotozhifu'");
    // Clicks are debounced, so a quick double tap on next calls gotozhifu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.gotozhifu();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_buy_agreem, "method 'agreeOrNot'");
    // agreeOrNot toggles a flag, so debouncing keeps a double tap from flipping it twice and
    // leaving it where it was.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.agreeOrNot();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy_xieyi, "method 'gotoXieYi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.gotoXieYi();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only fields are cleared here; the three click listeners set in bind still hold target until
    // their views are released.
    target.tvBuyTitle = null;
    target.tvJinJie = null;
    target.tvKuiSun = null;
    target.tvQiXian = null;
    target.tvSQFY = null;
    target.tvChooseMoney = null;
    target.tvStartTime = null;
  }
}
