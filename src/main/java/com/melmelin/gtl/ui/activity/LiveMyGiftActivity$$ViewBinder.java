/*
 * Binds the gift list and its empty-state view from the source onto LiveMyGiftActivity after the
 * base binder runs, and unbind nulls both again. emptyview is kept as a plain View, so no cast is
 * applied to it.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class LiveMyGiftActivity$$ViewBinder<T extends LiveMyGiftActivity> extends BaseActionBarActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_live_my_gift, "field 'mMyGiftLv'");
    target.mMyGiftLv = finder.castView(view, R.id.lv_live_my_gift, "field 'mMyGiftLv'");
    view = finder.findRequiredView(source, R.id.listviewemptyview_my_gift, "field 'emptyview'");
    target.emptyview = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mMyGiftLv = null;
    target.emptyview = null;
  }
}
