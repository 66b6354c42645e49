/*
 * Binds the ListView with id lv_quest_type into QuestTypeActivity.listview after the base binding,
 * failing at bind time if the layout lacks that view. Unbind sets the field back to null so the
 * activity no longer holds the view.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class QuestTypeActivity$$ViewBinder<T extends QuestTypeActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_quest_type, "field 'listview'");
    target.listview = finder.castView(view, R.id.lv_quest_type, "field 'listview'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.listview = null;
  }
}
