/*
 * Binds the ask-talent list view and its empty-state view into the activity's fields after the
 * base binder's own views, and nulls both fields on unbind.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;
import com.melmelin.gtl.ui.widget.XListView;

public class LiveAskTalentActivity$$ViewBinder<T extends LiveAskTalentActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is absent, so both views must exist in the layout that is
    // set before binding.
    view = finder.findRequiredView(source, R.id.lv_ask_talent, "field 'mAskTalentLv'");
    target.mAskTalentLv = finder.castView(view, R.id.lv_ask_talent, "field 'mAskTalentLv'");
    view = finder.findRequiredView(source, R.id.listviewemptyview_ask_talent, "field 'emptyview'");
    target.emptyview = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mAskTalentLv = null;
    target.emptyview = null;
  }
}
