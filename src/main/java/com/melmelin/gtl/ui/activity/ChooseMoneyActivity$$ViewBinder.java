/*
 * Wires ChooseMoneyActivity's views through ButterKnife. bind finds the list view and the two text
 * links, stores the list in the activity and sends link clicks to gotoWDSP and gotoHelp; unbind
 * clears the stored list.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class ChooseMoneyActivity$$ViewBinder<T extends ChooseMoneyActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds its action bar views first. findRequiredView throws when an id is
    // absent, so the layout must hold all three ids.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_choose_money, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_choose_money, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_my_shipan, "method 'gotoWDSP'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.gotoWDSP();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_help, "method 'gotoHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.gotoHelp();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only listView is cleared; the two click listeners stay on their views.
    target.listView = null;
  }
}
