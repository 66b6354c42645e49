/*
 * ButterKnife binder for ConcernedLiveActivity. After the base binder runs, it finds the required
 * R.id.listview view in source, casts it to PullToRefreshListView and assigns it to listView.
 * unbind clears that field after the base unbind. The quoted field description appears in the
 * error raised when the view is missing or has the wrong type.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class ConcernedLiveActivity$$ViewBinder<T extends ConcernedLiveActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.listView = null;
  }
}
