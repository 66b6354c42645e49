/*
 * ButterKnife binder for LiveTodayPointActivity. bind lets the base binder attach its views first,
 * then finds the list view and its empty-state view in the inflated layout and assigns them to the
 * activity's fields. unbind clears both after the base unbind.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;
import com.melmelin.gtl.ui.widget.XListView;

public class LiveTodayPointActivity$$ViewBinder<T extends LiveTodayPointActivity> extends BaseActionBarActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws when the id is missing from the layout, and its error names the
        // quoted field.
        view = finder.findRequiredView(source, R.id.lv_today_point, "field 'mTadayPointLv'");
        target.mTadayPointLv = finder.castView(view, R.id.lv_today_point, "field 'mTadayPointLv'");
        view = finder.findRequiredView(source, R.id.listviewemptyview_today_point, "field 'emptyview'");
        target.emptyview = view;
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mTadayPointLv = null;
        target.emptyview = null;
    }
}
