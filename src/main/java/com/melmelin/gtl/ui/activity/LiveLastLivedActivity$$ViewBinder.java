/*
 * ButterKnife binder for the past-broadcasts screen: after the parent binder runs, it fills the
 * count label, the XListView and the empty-state view from the layout, and it nulls them on
 * unbind.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;
import com.melmelin.gtl.ui.widget.XListView;

public class LiveLastLivedActivity$$ViewBinder<T extends LiveLastLivedActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_last_live_num, "field 'mLastLiveNum'");
    target.mLastLiveNum = finder.<TextView>castView(view, R.id.tv_last_live_num, "field 'mLastLiveNum'");
    view = finder.findRequiredView(source, R.id.lv_last_live, "field 'mLastLiveLv'");
    target.mLastLiveLv = finder.<XListView>castView(view, R.id.lv_last_live, "field 'mLastLiveLv'");
    // The empty view is stored as a plain View, so it needs no cast, but it must still exist in
    // the layout or binding fails.
    view = finder.findRequiredView(source, R.id.listviewemptyview_last_live, "field 'emptyview'");
    target.emptyview = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLastLiveNum = null;
    target.mLastLiveLv = null;
    target.emptyview = null;
  }
}
