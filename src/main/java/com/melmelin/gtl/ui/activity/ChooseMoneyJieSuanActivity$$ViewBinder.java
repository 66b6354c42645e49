/*
 * Binds the two text views of ChooseMoneyJieSuanActivity after the base class binds its own, and
 * nulls them in unbind; this screen has no click handlers.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class ChooseMoneyJieSuanActivity$$ViewBinder<T extends ChooseMoneyJieSuanActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A layout that lacks either id makes the required lookup throw.
    view = finder.findRequiredView(source, R.id.tv_jiesuan_jingjie_money, "field 'JingJie'");
    target.JingJie = finder.<TextView>castView(view, R.id.tv_jiesuan_jingjie_money, "field 'JingJie'");
    view = finder.findRequiredView(source, R.id.tv_jiesuan_pingcang_money, "field 'PingCang'");
    target.PingCang = finder.<TextView>castView(view, R.id.tv_jiesuan_pingcang_money, "field 'PingCang'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.JingJie = null;
    target.PingCang = null;
  }
}
