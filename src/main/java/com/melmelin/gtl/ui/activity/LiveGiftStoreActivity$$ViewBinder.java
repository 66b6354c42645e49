/*
 * Attaches the gift store's grid view to its activity field after the base binder has bound the
 * parent's views, and unbind clears that field after the base unbind. The lookup fails if source
 * has no rv_gift_store view.
 */
package com.melmelin.gtl.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class LiveGiftStoreActivity$$ViewBinder<T extends LiveGiftStoreActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_gift_store, "field 'mGiftStoreRv'");
    target.mGiftStoreRv = finder.castView(view, R.id.rv_gift_store, "field 'mGiftStoreRv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mGiftStoreRv = null;
  }
}
