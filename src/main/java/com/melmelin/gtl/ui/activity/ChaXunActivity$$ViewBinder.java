/*
 * Wires ChaXunActivity's four query labels: each one is looked up, cast into its field and given a
 * click listener that calls the matching query method, and unbind clears the four fields.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;

public class ChaXunActivity$$ViewBinder<T extends com.melmelin.gtl.ui.activity.ChaXunActivity> extends com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from the layout; the quoted text names both
    // the field and the method for that error.
    view = finder.findRequiredView(source, R.id.tv_dangri_chengjaio, "field 'tvKnockdown' and method 'dayKnockdown'");
    target.tvKnockdown = finder.castView(view, R.id.tv_dangri_chengjaio, "field 'tvKnockdown'");
    // DebouncingOnClickListener shares one enabled flag across all such listeners and re-enables
    // it on the next posted frame, so a second tap on any of these views within that frame is
    // dropped and only one query screen opens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.dayKnockdown();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_dangricheng_weituo, "field 'tvEntrust' and method 'dayEntrust'");
    target.tvEntrust = finder.castView(view, R.id.tv_dangricheng_weituo, "field 'tvEntrust'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.dayEntrust();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_lishi_chengjaio, "field 'tvHistoryKnockdown' and method 'historyKnockdown'");
    target.tvHistoryKnockdown = finder.castView(view, R.id.tv_lishi_chengjaio, "field 'tvHistoryKnockdown'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.historyKnockdown();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_lishi_weituo, "field 'getTvHistoryEntrust' and method 'historyEntrust'");
    target.getTvHistoryEntrust = finder.castView(view, R.id.tv_lishi_weituo, "field 'getTvHistoryEntrust'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.historyEntrust();
        }
      });
  }

  @Override public void unbind(T target) {
    // Fields are cleared after the base binder's; the click listeners remain attached to the
    // views.
    super.unbind(target);

    target.tvKnockdown = null;
    target.tvEntrust = null;
    target.tvHistoryKnockdown = null;
    target.getTvHistoryEntrust = null;
  }
}
