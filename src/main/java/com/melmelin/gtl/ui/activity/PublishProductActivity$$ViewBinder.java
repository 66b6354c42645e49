/*
 * Connects PublishProductActivity to its layout. bind first runs the parent binder, then looks up
 * seven required views by id, casts each one into its field on the target, and makes the publish
 * button call publishTask through a debouncing click listener. unbind reverses the parent's work
 * and sets those seven fields back to null.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class PublishProductActivity$$ViewBinder<T extends PublishProductActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  /**
   * Each findRequiredView call gets a description of the field or method it serves.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so views from the base class are bound before this activity's
    // own.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.edit_publish_title, "field 'editPublishTitle'");
    target.editPublishTitle = finder.castView(view, R.id.edit_publish_title, "field 'editPublishTitle'");
    view = finder.findRequiredView(source, R.id.edit_publish_content, "field 'editPublishContent'");
    target.editPublishContent = finder.castView(view, R.id.edit_publish_content, "field 'editPublishContent'");
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.tv_pay_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.tv_yield, "field 'tvYield'");
    target.tvYield = finder.castView(view, R.id.tv_yield, "field 'tvYield'");
    view = finder.findRequiredView(source, R.id.tv_loss_limit, "field 'tvLossLimit'");
    target.tvLossLimit = finder.castView(view, R.id.tv_loss_limit, "field 'tvLossLimit'");
    view = finder.findRequiredView(source, R.id.tv_first_date, "field 'tvFirstDate'");
    target.tvFirstDate = finder.castView(view, R.id.tv_first_date, "field 'tvFirstDate'");
    view = finder.findRequiredView(source, R.id.tv_last_date, "field 'tvLastDate'");
    target.tvLastDate = finder.castView(view, R.id.tv_last_date, "field 'tvLastDate'");
    // The publish button is not stored in any field; only its click listener is attached.
    view = finder.findRequiredView(source, R.id.btn_pulish, "method 'publishTask'");
    // DebouncingOnClickListener drops rapid repeat taps, so publishTask is not called twice from a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.publishTask();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the seven view fields are cleared; the button's listener remains on the view.
    super.unbind(target);
    target.editPublishTitle = null;
    target.editPublishContent = null;
    target.etMoney = null;
    target.tvYield = null;
    target.tvLossLimit = null;
    target.tvFirstDate = null;
    target.tvLastDate = null;
  }
}
