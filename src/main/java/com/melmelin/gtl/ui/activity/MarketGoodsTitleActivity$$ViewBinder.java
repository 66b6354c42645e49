/*
 * Attaches the goods-detail screen's views and two click handlers to a MarketGoodsTitleActivity,
 * and detaches them again. bind first lets the base binder attach its own views. It then looks up
 * each required view by id, casts it to the field's declared type and stores it, and wires the
 * send and exchange buttons to the activity's methods. unbind lets the base clear its fields, then
 * nulls the seven fields set here.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import com.melmelin.gtl.R;

public class MarketGoodsTitleActivity$$ViewBinder<T extends com.melmelin.gtl.ui.activity.MarketGoodsTitleActivity> extends com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the source, naming the field in its
    // message, so a layout lacking any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.fl_good_pic, "field 'fmPic'");
    target.fmPic = finder.castView(view, R.id.fl_good_pic, "field 'fmPic'");
    view = finder.findRequiredView(source, R.id.tv_good_title, "field 'goodsTitle'");
    target.goodsTitle = finder.castView(view, R.id.tv_good_title, "field 'goodsTitle'");
    view = finder.findRequiredView(source, R.id.tv_good_money_nummber, "field 'goodsPrice'");
    target.goodsPrice = finder.castView(view, R.id.tv_good_money_nummber, "field 'goodsPrice'");
    view = finder.findRequiredView(source, R.id.tv_good_save_nummber, "field 'goodsNum'");
    target.goodsNum = finder.castView(view, R.id.tv_good_save_nummber, "field 'goodsNum'");
    view = finder.findRequiredView(source, R.id.tv_good_content, "field 'goodsContent'");
    target.goodsContent = finder.castView(view, R.id.tv_good_content, "field 'goodsContent'");
    view = finder.findRequiredView(source, R.id.et_send, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_send, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_good_head, "field 'pic'");
    target.pic = finder.castView(view, R.id.tv_good_head, "field 'pic'");
    view = finder.findRequiredView(source, R.id.tv_send, "method 'GoodsChangeSend'");
    // The debouncing listener ignores rapid repeated taps, so a quick double tap does not call
    // GoodsChangeSend twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.GoodsChangeSend();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_good_change, "method 'GoodsChange'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.GoodsChange();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the field references are cleared; the click listeners set in bind stay on their views.
    target.fmPic = null;
    target.goodsTitle = null;
    target.goodsPrice = null;
    target.goodsNum = null;
    target.goodsContent = null;
    target.etContent = null;
    target.pic = null;
  }
}
