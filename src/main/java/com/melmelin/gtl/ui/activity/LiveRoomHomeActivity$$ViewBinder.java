/*
 * Binds the live-room home list view and its empty view onto the activity after the base
 * action-bar bindings, and sets both fields back to null on unbind. Each lookup is required, so a
 * layout without one of these ids fails with the quoted field name in the message.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;
import com.melmelin.gtl.ui.widget.XListView;

public class LiveRoomHomeActivity$$ViewBinder<T extends LiveRoomHomeActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_live_home, "field 'lvLiveHome'");
    target.lvLiveHome = finder.castView(view, R.id.lv_live_home, "field 'lvLiveHome'");
    view = finder.findRequiredView(source, R.id.listviewemptyview_live_home, "field 'emptyview'");
    target.emptyview = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.lvLiveHome = null;
    target.emptyview = null;
  }
}
