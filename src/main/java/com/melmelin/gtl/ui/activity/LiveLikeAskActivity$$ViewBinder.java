/*
 * Binds the activity's list, ask button and empty view fields to views found by resource id in
 * source, and clears them on unbind. Both overrides call the parent binder first so inherited
 * fields are handled too; bind must run after the layout is set so the ids can be found.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;
import com.melmelin.gtl.ui.widget.XListView;

public class LiveLikeAskActivity$$ViewBinder<T extends LiveLikeAskActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_live_like_ask, "field 'mLikeAskLv'");
    target.mLikeAskLv = finder.castView(view, R.id.lv_live_like_ask, "field 'mLikeAskLv'");
    view = finder.findRequiredView(source, R.id.tv_live_want_ask, "field 'mWantAskTv'");
    target.mWantAskTv = finder.castView(view, R.id.tv_live_want_ask, "field 'mWantAskTv'");
    // The empty view field is declared as a plain View, so it is stored without castView.
    view = finder.findRequiredView(source, R.id.listviewemptyview_like_ask, "field 'emptyview'");
    target.emptyview = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLikeAskLv = null;
    target.mWantAskTv = null;
    target.emptyview = null;
  }
}
