/*
 * Connects LiveAnchorFansActivity's two view fields to its layout. bind first lets the parent
 * binder fill the action-bar views, then looks up the fans list and the empty-state view by id.
 * unbind clears both references after the parent has cleared its own.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;

public class LiveAnchorFansActivity$$ViewBinder<T extends com.melmelin.gtl.ui.activity.LiveAnchorFansActivity> extends com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so the
    // layout must hold both ids.
    view = finder.findRequiredView(source, R.id.lv_live_anchor_fans, "field 'mFansLv'");
    target.mFansLv = finder.castView(view, R.id.lv_live_anchor_fans, "field 'mFansLv'");
    view = finder.findRequiredView(source, R.id.listviewemptyview, "field 'emptyview'");
    target.emptyview = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mFansLv = null;
    target.emptyview = null;
  }
}
