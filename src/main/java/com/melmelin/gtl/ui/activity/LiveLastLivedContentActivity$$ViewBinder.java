/*
 * ButterKnife binder for the past-broadcast detail screen: after the parent binder, it binds the
 * ViewPager and the two tab labels and wires each label's click to the activity's matching method.
 * Unbind nulls the three fields after the parent's unbind.
 */
package com.melmelin.gtl.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class LiveLastLivedContentActivity$$ViewBinder<T extends LiveLastLivedContentActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.<ViewPager>castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_writing_live, "field 'tvWritingLive' and method 'writingOnClick'");
    target.tvWritingLive = finder.<TextView>castView(view, R.id.tv_writing_live, "field 'tvWritingLive'");
    // Clicks go through ButterKnife's DebouncingOnClickListener, which ignores a second click
    // arriving in the same frame, before writingOnClick is called on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.writingOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_voice_live, "field 'tvVoiceLive' and method 'voiceOnClick'");
    target.tvVoiceLive = finder.<TextView>castView(view, R.id.tv_voice_live, "field 'tvVoiceLive'");
    // Same wiring for the voice label, which calls voiceOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.voiceOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.viewPager = null;
    target.tvWritingLive = null;
    target.tvVoiceLive = null;
  }
}
