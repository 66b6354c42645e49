/*
 * Binds the two views of the expert-following screen to the activity's listView and ivNotData
 * fields after the base class binds its own views, and clears both again on unbind.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class ExpertAttentionActivity$$ViewBinder<T extends ExpertAttentionActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the quoted field if the layout lacks this id, so
    // both ids must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.lv_expert_attention, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_expert_attention, "field 'listView'");
    view = finder.findRequiredView(source, R.id.listviewemptyview, "field 'ivNotData'");
    target.ivNotData = finder.castView(view, R.id.listviewemptyview, "field 'ivNotData'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.listView = null;
    target.ivNotData = null;
  }
}
