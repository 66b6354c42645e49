/*
 * Binds YaoQingZhuCeActivity's three text views by id after the base activity's bindings, casting
 * each to TextView; unbind clears the same three fields. No listeners are set here: the activity
 * attaches them itself in onCreate, which needs these fields bound first.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class YaoQingZhuCeActivity$$ViewBinder<T extends YaoQingZhuCeActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_lian_jie_friend_circle, "field 'share'");
    target.share = finder.castView(view, R.id.tv_lian_jie_friend_circle, "field 'share'");
    view = finder.findRequiredView(source, R.id.tv_lian_jie_copy, "field 'copy'");
    target.copy = finder.castView(view, R.id.tv_lian_jie_copy, "field 'copy'");
    view = finder.findRequiredView(source, R.id.tv_lian_jie, "field 'tv_lian_jie'");
    target.tv_lian_jie = finder.castView(view, R.id.tv_lian_jie, "field 'tv_lian_jie'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.share = null;
    target.copy = null;
    target.tv_lian_jie = null;
  }
}
