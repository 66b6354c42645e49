/*
 * Binds the XListView with id monichaogu_listview into the activity's listView field once the base
 * binder has run. The lookup fails if the view is missing. unbind clears the field again.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;
import com.melmelin.gtl.ui.widget.XListView;

public class MoNiChaoGuActivity$$ViewBinder<T extends MoNiChaoGuActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.monichaogu_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.monichaogu_listview, "field 'listView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.listView = null;
  }
}
