/*
 * Binds the views of ActualWarActivity's layout into its fields and clears them again. bind first
 * lets the base binder bind its own fields, then looks up six views by id and casts each one to
 * its field's type. unbind reverses this, after the base class has unbound.
 */
package com.melmelin.gtl.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class ActualWarActivity$$ViewBinder<T extends ActualWarActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // inflated layout, so every id listed here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.viewpager_actual_war, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager_actual_war, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_ranking_tab, "field 'tvRankingTab'");
    target.tvRankingTab = finder.castView(view, R.id.tv_ranking_tab, "field 'tvRankingTab'");
    view = finder.findRequiredView(source, R.id.tv_userselect_tab, "field 'tvUserselectTab'");
    target.tvUserselectTab = finder.castView(view, R.id.tv_userselect_tab, "field 'tvUserselectTab'");
    view = finder.findRequiredView(source, R.id.tv_trade_tab, "field 'tvTradeTab'");
    target.tvTradeTab = finder.castView(view, R.id.tv_trade_tab, "field 'tvTradeTab'");
    view = finder.findRequiredView(source, R.id.tv_share_tab, "field 'tvShareTab'");
    target.tvShareTab = finder.castView(view, R.id.tv_share_tab, "field 'tvShareTab'");
    view = finder.findRequiredView(source, R.id.tv_pack_tab, "field 'tvPackTab'");
    target.tvPackTab = finder.castView(view, R.id.tv_pack_tab, "field 'tvPackTab'");
    // The right-hand action bar button is bound by the same finder as the tab views, so its id has
    // to be present in the same layout source.
    view = finder.findRequiredView(source, R.id.base_action_bar_next, "field 'mRightView'");
    target.mRightView = finder.castView(view, R.id.base_action_bar_next, "field 'mRightView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling every bound field drops the activity's references to its views after unbind. Any
    // field added to bind needs a matching line here.
    target.viewPager = null;
    target.tvRankingTab = null;
    target.tvUserselectTab = null;
    target.tvTradeTab = null;
    target.tvShareTab = null;
    target.tvPackTab = null;
    target.mRightView = null;
  }
}
