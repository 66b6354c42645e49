/*
 * Generated ButterKnife binder that runs the base binder first, then looks up the tab strip and
 * pager of Market1Activity by id and stores them in its public fields. Unbind clears both fields
 * again.
 */
package com.melmelin.gtl.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class Market1Activity$$ViewBinder<T extends Market1Activity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The quoted text names the field in the error raised when the required view is absent.
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'smartTabLayout'");
    target.smartTabLayout = finder.castView(view, R.id.viewpagertab, "field 'smartTabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.smartTabLayout = null;
    target.viewPager = null;
  }
}
