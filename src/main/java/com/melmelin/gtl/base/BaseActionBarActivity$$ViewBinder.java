/*
 * Connects BaseActionBarActivity's bar fields to views found by id, and sends clicks on the back
 * and right views to the activity's onBackClick and onRightClick. bind must run after the
 * activity's layout is in place, because every lookup is required. unbind only clears the six
 * fields.
 */
package com.melmelin.gtl.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;

public class BaseActionBarActivity$$ViewBinder<T extends com.melmelin.gtl.base.BaseActionBarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id looked
    // up here must exist in the bar layout.
    view = finder.findRequiredView(source, R.id.base_action_bar_back, "field 'mBackView' and method 'onBackClick'");
    target.mBackView = finder.castView(view, R.id.base_action_bar_back, "field 'mBackView'");
    // The listener goes on the back view just found, before view is reused for the next lookup.
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.base_action_bar_title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.base_action_bar_title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.base_action_bar_share, "field 'mToLeftOfRight'");
    target.mToLeftOfRight = finder.castView(view, R.id.base_action_bar_share, "field 'mToLeftOfRight'");
    view = finder.findRequiredView(source, R.id.base_action_bar_next, "field 'mRightView' and method 'onRightClick'");
    target.mRightView = finder.castView(view, R.id.base_action_bar_next, "field 'mRightView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onRightClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_dailylogo, "field 'ivDailylogo'");
    target.ivDailylogo = finder.castView(view, R.id.iv_dailylogo, "field 'ivDailylogo'");
    view = finder.findRequiredView(source, R.id.base_action_bar_view_line, "field 'viewLine'");
    // No cast is needed because the field is a plain View.
    target.viewLine = view;
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mBackView = null;
    target.mTitleView = null;
    target.mToLeftOfRight = null;
    target.mRightView = null;
    target.ivDailylogo = null;
    target.viewLine = null;
  }
}
