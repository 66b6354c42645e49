/*
 * Wires UserLiveRoomActivity's pager and three tab TextViews to its fields through ButterKnife.
 * bind first runs the parent binder. It then looks up each view by id in source, casts it into the
 * target's field, and gives each tab a click listener that calls writingOnClick, voiceOnClick or
 * chatOnClick. unbind runs the parent's unbind and then nulls the same four fields.
 */
package com.melmelin.gtl.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class UserLiveRoomActivity$$ViewBinder<T extends UserLiveRoomActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base action bar class's fields are bound before this class's own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is not found in source, and the quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_writing_live, "field 'tvWritingLive' and method 'writingOnClick'");
    target.tvWritingLive = finder.castView(view, R.id.tv_writing_live, "field 'tvWritingLive'");
    // A DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap on the tab calls writingOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.writingOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_voice_live, "field 'tvVoiceLive' and method 'voiceOnClick'");
    target.tvVoiceLive = finder.castView(view, R.id.tv_voice_live, "field 'tvVoiceLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.voiceOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_group_chat, "field 'tvGroupChat' and method 'chatOnClick'");
    target.tvGroupChat = finder.castView(view, R.id.tv_group_chat, "field 'tvGroupChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chatOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.viewPager = null;
    target.tvWritingLive = null;
    target.tvVoiceLive = null;
    target.tvGroupChat = null;
  }
}
