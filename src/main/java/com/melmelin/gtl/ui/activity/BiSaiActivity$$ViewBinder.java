/*
 * Binds the activity's XListView field to the view with id lv_fill_overtation after the base
 * binder runs, and nulls it on unbind. findRequiredView makes a layout lacking that id fail during
 * binding.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class BiSaiActivity$$ViewBinder<T extends BiSaiActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_fill_overtation, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_fill_overtation, "field 'listView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.listView = null;
  }
}
