/*
 * ButterKnife view binder for ApplyActivity. bind runs the parent binder first, then finds the
 * required lv_apply view and casts it into the activity's listView field. unbind reverses this by
 * clearing the field after the parent unbinds.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class ApplyActivity$$ViewBinder<T extends com.melmelin.gtl.ui.activity.ApplyActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given field description if lv_apply is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.lv_apply, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_apply, "field 'listView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.listView = null;
  }
}
