/*
 * Finds the pull-to-refresh list in the activity's layout and stores it in the target's listView
 * field, after the parent binder has bound its own views. On unbind it clears the field again.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class HistoryLivePointActivity$$ViewBinder<T extends HistoryLivePointActivity> extends BaseActionBarActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the layout lacks this id, and castView fails when the view
        // is not a PullToRefreshListView. Both errors name listView.
        view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = (PullToRefreshListView) finder.castView(view, R.id.listview, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.listView = null;
    }
}
