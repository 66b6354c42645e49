/*
 * Binds the introduction screen's views for ButterKnife. After the parent binder handles the base
 * activity's views, it looks up the name and content TextViews by id and stores them in the
 * activity's fields; unbind clears those fields after the parent's unbind.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class LiveHostIntroduceActivity$$ViewBinder<T extends LiveHostIntroduceActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, naming the quoted field, if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.tv_live_introduce_name, "field 'mHostNameTv'");
    target.mHostNameTv = finder.castView(view, R.id.tv_live_introduce_name, "field 'mHostNameTv'");
    view = finder.findRequiredView(source, R.id.tv_live_introduce_content, "field 'mContentTv'");
    target.mContentTv = finder.castView(view, R.id.tv_live_introduce_content, "field 'mContentTv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mHostNameTv = null;
    target.mContentTv = null;
  }
}
