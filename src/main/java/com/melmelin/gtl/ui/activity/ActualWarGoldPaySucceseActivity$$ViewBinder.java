/*
 * Binds the pay-success screen on top of the base activity binding: it looks up the view
 * iv_gold_pay_now_know and gives it a debouncing click listener that calls the activity's exist().
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class ActualWarGoldPaySucceseActivity$$ViewBinder<T extends ActualWarGoldPaySucceseActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails at bind time if the layout lacks this id, so the layout must contain
    // it.
    view = finder.findRequiredView(source, R.id.iv_gold_pay_now_know, "method 'exist'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.exist();
        }
      });
  }

  /**
   * Only the base binding is cleared, since this binder stores no fields on the target.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
