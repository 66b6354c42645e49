/*
 * Binds five views from BisaiBaomingActivity's layout into its fields, after the base class binder
 * has bound its own views, and sets those five fields back to null on unbind.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;

public class BisaiBaomingActivity$$ViewBinder<T extends com.melmelin.gtl.ui.activity.BisaiBaomingActivity> extends com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so the base activity's views are bound before this screen's
    // views.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the inflated layout, and the quoted text
    // names the field in that error; castView then casts the found view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.bisaibaoming_to_exit, "field 'toExit'");
    target.toExit = finder.castView(view, R.id.bisaibaoming_to_exit, "field 'toExit'");
    view = finder.findRequiredView(source, R.id.bisaibaoming_to_join, "field 'toJoin'");
    target.toJoin = finder.castView(view, R.id.bisaibaoming_to_join, "field 'toJoin'");
    view = finder.findRequiredView(source, R.id.bisaibaoming_to_look_ranking, "field 'toLookRanking'");
    target.toLookRanking = finder.castView(view, R.id.bisaibaoming_to_look_ranking, "field 'toLookRanking'");
    view = finder.findRequiredView(source, R.id.iv_throwname_headpicture, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_throwname_headpicture, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.btn_open_an_account, "field 'btnOpenAnAccount'");
    target.btnOpenAnAccount = finder.castView(view, R.id.btn_open_an_account, "field 'btnOpenAnAccount'");
  }

  @Override public void unbind(T target) {
    // Only fields are cleared; the views keep any listeners the activity set on them.
    super.unbind(target);

    target.toExit = null;
    target.toJoin = null;
    target.toLookRanking = null;
    target.imageView = null;
    target.btnOpenAnAccount = null;
  }
}
