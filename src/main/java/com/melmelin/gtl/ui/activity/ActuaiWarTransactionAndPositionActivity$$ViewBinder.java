/*
 * Connects ActuaiWarTransactionAndPositionActivity to its layout using ButterKnife. bind first
 * lets the parent binder bind its own views, then finds the two title views and the two lists by
 * id and stores them in the activity's fields. Each title also gets a click listener that forwards
 * to the matching toggle method. unbind clears those same four fields after the parent's unbind.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;
import com.melmelin.gtl.viewutil.ScrollListView;

/**
 * 交易动态 持仓
 */
public class ActuaiWarTransactionAndPositionActivity$$ViewBinder<T extends ActuaiWarTransactionAndPositionActivity> extends BaseActionBarActivity$$ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the views it binds are set before this class binds its own.
    super.bind(finder, target, source);

    View view;
    // The description string names the field and the method, and ButterKnife uses it in the error
    // it raises when a view with this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_transaction_title, "field 'tvTransaction' and method 'transactionClick'");
    target.tvTransaction = finder.castView(view, R.id.tv_transaction_title, "field 'tvTransaction'");
    // DebouncingOnClickListener drops taps that come in quick succession, so one tap toggles the
    // list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.transactionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_position_title, "field 'tvPosition' and method 'positionClick'");
    target.tvPosition = finder.castView(view, R.id.tv_position_title, "field 'tvPosition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.positionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_position, "field 'lvPosition'");
    target.lvPosition = finder.castView(view, R.id.lv_position, "field 'lvPosition'");
    view = finder.findRequiredView(source, R.id.lv_transaction, "field 'lvTransaction'");
    target.lvTransaction = finder.castView(view, R.id.lv_transaction, "field 'lvTransaction'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields lets the views be freed once the activity is finished with them.
    target.tvTransaction = null;
    target.tvPosition = null;
    target.lvPosition = null;
    target.lvTransaction = null;
  }
}
