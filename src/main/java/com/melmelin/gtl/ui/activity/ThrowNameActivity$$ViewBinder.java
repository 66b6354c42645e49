/*
 * Binds the views and click handlers of ThrowNameActivity from its layout, after the base binder
 * has bound whatever BaseActionBarActivity declares. bind looks up five TextViews by id and stores
 * them in the activity's fields. It then attaches debounced listeners to three views, which call
 * the activity's checkMyFenSi, gotoZiXun and gotoPic. unbind clears the fields again, so the
 * fields hold views only between bind and unbind.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class ThrowNameActivity$$ViewBinder<T extends ThrowNameActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error that names the quoted field when the id is not in the
    // layout, so each of these ids must exist there. castView then casts the view to the field's
    // TextView type.
    view = finder.findRequiredView(source, R.id.tv_thorwnam_detail_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_thorwnam_detail_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_thorwname_detail_type, "field 'tvJiGou'");
    target.tvJiGou = finder.castView(view, R.id.tv_thorwname_detail_type, "field 'tvJiGou'");
    view = finder.findRequiredView(source, R.id.tv_throwname_detail_profit_rate_nummber, "field 'tvYinLiLv'");
    target.tvYinLiLv = finder.castView(view, R.id.tv_throwname_detail_profit_rate_nummber, "field 'tvYinLiLv'");
    view = finder.findRequiredView(source, R.id.tv_throwname_detail_comments_nummmber, "field 'tvHaoPinDu'");
    target.tvHaoPinDu = finder.castView(view, R.id.tv_throwname_detail_comments_nummmber, "field 'tvHaoPinDu'");
    view = finder.findRequiredView(source, R.id.tv_throwname_detail_season_ranking_nummber, "field 'tvGuanZhu'");
    target.tvGuanZhu = finder.castView(view, R.id.tv_throwname_detail_season_ranking_nummber, "field 'tvGuanZhu'");
    view = finder.findRequiredView(source, R.id.layout_focus, "method 'checkMyFenSi'");
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive in quick succession,
    // so a fast double tap runs checkMyFenSi once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkMyFenSi();
      }
    });
    view = finder.findRequiredView(source, R.id.throwname_counsel, "method 'gotoZiXun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoZiXun();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_detail_two_pic, "method 'gotoPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoPic();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the five view fields are cleared here; the three click listeners set in bind stay on
    // their views.
    target.tvName = null;
    target.tvJiGou = null;
    target.tvYinLiLv = null;
    target.tvHaoPinDu = null;
    target.tvGuanZhu = null;
  }
}
