/*
 * Binds three views of the anchor detail screen onto the activity's fields after the base binder
 * has run, and routes debounced clicks on the mail view to singleChatClick. unbind clears the same
 * fields after the base unbind, so the activity holds no view references once unbound.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;

public class LiveAnchorDetailActivity$$ViewBinder<T extends com.melmelin.gtl.ui.activity.LiveAnchorDetailActivity> extends com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_live_anchor, "field 'mAnchorFansList'");
    target.mAnchorFansList = finder.castView(view, R.id.lv_live_anchor, "field 'mAnchorFansList'");
    view = finder.findRequiredView(source, R.id.tv_anchor_send_gift, "field 'mSendGift'");
    target.mSendGift = finder.castView(view, R.id.tv_anchor_send_gift, "field 'mSendGift'");
    view = finder.findRequiredView(source, R.id.tv_anchor_mail, "field 'mMailAnchor' and method 'singleChatClick'");
    target.mMailAnchor = finder.castView(view, R.id.tv_anchor_mail, "field 'mMailAnchor'");
    // The debouncing listener drops rapid repeat taps, so a double tap on the mail view calls
    // singleChatClick once instead of opening the chat screen twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.singleChatClick();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mAnchorFansList = null;
    target.mSendGift = null;
    target.mMailAnchor = null;
  }
}
