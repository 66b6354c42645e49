/*
 * Binds the subscriber list view and its empty-state view into the activity after the base binder
 * runs, and nulls both fields again on unbind.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;
import com.melmelin.gtl.ui.widget.XListView;

public class LiveGalleryBuyerActivity$$ViewBinder<T extends LiveGalleryBuyerActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Both ids are required: a layout without either one makes findRequiredView throw instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.lv_gallery_buyer, "field 'mBuyerLv'");
    target.mBuyerLv = finder.castView(view, R.id.lv_gallery_buyer, "field 'mBuyerLv'");
    view = finder.findRequiredView(source, R.id.listviewemptyview_gallery_buyer, "field 'emptyview'");
    target.emptyview = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mBuyerLv = null;
    target.emptyview = null;
  }
}
