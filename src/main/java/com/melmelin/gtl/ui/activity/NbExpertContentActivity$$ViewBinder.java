/*
 * Connects an expert detail screen's fields to views in its layout, gives three tab labels click
 * handlers, and clears those fields again on unbind. bind lets the parent binder attach its own
 * views first. It then looks up each required view by id, casts it to the field's type and stores
 * it on the target. unbind nulls the same eight fields after the parent clears its own.
 */
package com.melmelin.gtl.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class NbExpertContentActivity$$ViewBinder<T extends NbExpertContentActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  /**
   * The description strings name the field and, where there is one, the handler. findRequiredView
   * reports them when an id is absent from source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // One local is reused for every lookup, so each click listener must be attached before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.throwname_game_article, "field 'tvArticle' and method 'tvArTicleClick'");
    target.tvArticle = finder.castView(view, R.id.throwname_game_article, "field 'tvArticle'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still pending,
    // so rapid taps on a tab reach the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.tvArTicleClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_transaction, "field 'tvTransaction' and method 'tvTransactionClick'");
    target.tvTransaction = finder.castView(view, R.id.tv_transaction, "field 'tvTransaction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.tvTransactionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition' and method 'tvPositionClick'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.tvPositionClick(p0);
        }
      });
    // The remaining four views only get fields, with no listeners.
    view = finder.findRequiredView(source, R.id.tv_thorwnam_detail_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_thorwnam_detail_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_throwname_detail_season_ranking_nummber, "field 'tvAttention'");
    target.tvAttention = finder.castView(view, R.id.tv_throwname_detail_season_ranking_nummber, "field 'tvAttention'");
    view = finder.findRequiredView(source, R.id.tv_throwname_detail_profit_rate_nummber, "field 'tvYield'");
    target.tvYield = finder.castView(view, R.id.tv_throwname_detail_profit_rate_nummber, "field 'tvYield'");
    view = finder.findRequiredView(source, R.id.iv_throwname_headpicture, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_throwname_headpicture, "field 'ivHead'");
  }

  @Override public void unbind(T target) {
    // The parent's fields are cleared first; then every field set in bind is nulled so the target
    // holds no views after unbinding.
    super.unbind(target);

    target.viewPager = null;
    target.tvArticle = null;
    target.tvTransaction = null;
    target.tvPosition = null;
    target.tvName = null;
    target.tvAttention = null;
    target.tvYield = null;
    target.ivHead = null;
  }
}
