/*
 * Generated ButterKnife binder for MarketGoodsChangeActivity. After the base binder runs, it
 * stores the goods name, price and quantity text views and the four address edit fields. It then
 * attaches click listeners that call Jian, Jia and tvPost for the minus, plus and submit controls.
 * Unbind nulls the seven view fields but leaves the click listeners attached to the views.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class MarketGoodsChangeActivity$$ViewBinder<T extends MarketGoodsChangeActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_change_title, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.iv_change_title, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.iv_change_score_nummber, "field 'tvGoodsPrice'");
    target.tvGoodsPrice = finder.castView(view, R.id.iv_change_score_nummber, "field 'tvGoodsPrice'");
    view = finder.findRequiredView(source, R.id.tv_change_nummber, "field 'tvTatal'");
    target.tvTatal = finder.castView(view, R.id.tv_change_nummber, "field 'tvTatal'");
    view = finder.findRequiredView(source, R.id.tv_change_adress_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.tv_change_adress_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_change_adress_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.tv_change_adress_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_change_adress_mail, "field 'etMail'");
    target.etMail = finder.castView(view, R.id.tv_change_adress_mail, "field 'etMail'");
    view = finder.findRequiredView(source, R.id.tv_change_adress_detail, "field 'etAdress'");
    target.etAdress = finder.castView(view, R.id.tv_change_adress_detail, "field 'etAdress'");
    // Views bound only for clicks get no field. The quoted text names the target method in the
    // error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_change_cut_nummber, "method 'Jian'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
    // clicks, so quick repeated taps on one control run the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Jian();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_add_nummber, "method 'Jia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Jia();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_post, "method 'tvPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvPost();
      }
    });
  }

  /**
   * Runs the base unbind first, then nulls the seven fields this binder set.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.tvTatal = null;
    target.etName = null;
    target.etPhone = null;
    target.etMail = null;
    target.etAdress = null;
  }
}
