/*
 * Connects LiveAnchorGalleryActivity's box list and its empty-state view to the layout after the
 * parent binder has bound its views. unbind clears both fields after the parent has cleared its
 * own.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;

public class LiveAnchorGalleryActivity$$ViewBinder<T extends com.melmelin.gtl.ui.activity.LiveAnchorGalleryActivity> extends com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.lv_anchor_gallery, "field 'mGalleryLv'");
    target.mGalleryLv = finder.castView(view, R.id.lv_anchor_gallery, "field 'mGalleryLv'");
    view = finder.findRequiredView(source, R.id.listviewemptyview_anchor_gallery, "field 'emptyview'");
    target.emptyview = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mGalleryLv = null;
    target.emptyview = null;
  }
}
