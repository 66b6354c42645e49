/*
 * Connects the four tab views of CxPubCircleActivity to its click methods. bind first lets the
 * parent binder bind the base activity's views, then looks up each tab by id and attaches a
 * debouncing listener that calls gotoFocus, gotoMoney, gotoAsk or gotoAnswer on the target.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class CxPubCircleActivity$$ViewBinder<T extends CxPubCircleActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding runs first so the base activity's views are already bound before these
    // tab listeners are added.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, naming the bound method in its message, when the id is absent from
    // the layout, so a missing tab fails at bind time and not on click.
    view = finder.findRequiredView(source, R.id.tab_focus, "method 'gotoFocus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.gotoFocus();
        }
      });
    view = finder.findRequiredView(source, R.id.tab_money, "method 'gotoMoney'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.gotoMoney();
        }
      });
    view = finder.findRequiredView(source, R.id.tab_ask, "method 'gotoAsk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.gotoAsk();
        }
      });
    view = finder.findRequiredView(source, R.id.tab_ontime_answer, "method 'gotoAnswer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.gotoAnswer();
        }
      });
  }

  /**
   * No view fields are kept here, so unbinding only delegates to the parent binder.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
