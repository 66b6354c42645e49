/*
 * Binds the ad list and its empty-state image of this screen to the activity's listView and view
 * fields, failing if either id is missing from the layout, and nulls both on unbind.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class FirmAccountActivity$$ViewBinder<T extends FirmAccountActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    // The empty image is bound under the field name view, which the activity passes to
    // setEmptyView.
    view = finder.findRequiredView(source, R.id.listviewemptyview, "field 'view'");
    target.view = finder.castView(view, R.id.listviewemptyview, "field 'view'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.listView = null;
    target.view = null;
  }
}
