/*
 * Binds the view pager of the expert-articles screen to the activity's viewPager field, failing if
 * the layout has no such id, and nulls it on unbind after the base class clears its own views.
 */
package com.melmelin.gtl.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class ExpertBoWenActivity$$ViewBinder<T extends ExpertBoWenActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.viewPager = null;
  }
}
