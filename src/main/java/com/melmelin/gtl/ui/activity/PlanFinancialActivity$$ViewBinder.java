/*
 * Wires PlanFinancialActivity's views after the parent binder has run. bind looks up the plan
 * list, stores it in listView and hooks the publish button to publish(). unbind clears listView
 * after the parent unbinds.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;
import com.melmelin.gtl.ui.widget.XListView;

public class PlanFinancialActivity$$ViewBinder<T extends PlanFinancialActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_plan_financial, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_plan_financial, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_publish_product_btn, "method 'publish'");
    // Taps go through ButterKnife's DebouncingOnClickListener, which drops rapid repeats before
    // target.publish() runs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.publish();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.listView = null;
  }
}
