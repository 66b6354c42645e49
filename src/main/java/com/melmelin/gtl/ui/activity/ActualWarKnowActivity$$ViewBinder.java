/*
 * ButterKnife binder that wires the two choice views of ActualWarKnowActivity to its huangJin and
 * puTong methods after the base binder has run.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class ActualWarKnowActivity$$ViewBinder<T extends ActualWarKnowActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id. The
    // debouncing listener drops rapid repeated taps.
    view = finder.findRequiredView(source, R.id.huangjin, "method 'huangJin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.huangJin();
        }
      });
    view = finder.findRequiredView(source, R.id.putong, "method 'puTong'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.puTong();
        }
      });
  }

  /**
   * Nothing to clear, since only listeners were bound.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
