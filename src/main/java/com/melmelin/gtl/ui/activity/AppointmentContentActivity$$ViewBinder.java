/*
 * Binds the thirteen ButterKnife fields of AppointmentContentActivity after the superclass binder
 * has bound its own, and clears them on unbind. Every view is required, so a layout missing any of
 * these ids fails at bind time.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class AppointmentContentActivity$$ViewBinder<T extends AppointmentContentActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // tvName and tvPhone are bound to separate views from their *_content partners, so the
    // activity can hide a label and its value independently.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_name_content, "field 'tvNameContent'");
    target.tvNameContent = finder.castView(view, R.id.tv_name_content, "field 'tvNameContent'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    // castView is generic, so the found view is returned as the field's declared RoundedImageView
    // type without an explicit cast.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_phone_content, "field 'tvPhoneContent'");
    target.tvPhoneContent = finder.castView(view, R.id.tv_phone_content, "field 'tvPhoneContent'");
    // tvContent, tvPlace and tvTime bind ids without the _content suffix, while the booking-rule
    // fields below bind the *_content ids. The two groups of names should not be matched by
    // suffix.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_place, "field 'tvPlace'");
    target.tvPlace = finder.castView(view, R.id.tv_place, "field 'tvPlace'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // The field tvType is bound to the id tv_type_content, as declared in its @Bind annotation.
    view = finder.findRequiredView(source, R.id.tv_type_content, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type_content, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_place_content, "field 'tvRulePlace'");
    target.tvRulePlace = finder.castView(view, R.id.tv_place_content, "field 'tvRulePlace'");
    view = finder.findRequiredView(source, R.id.tv_price_content, "field 'tvRulePrice'");
    target.tvRulePrice = finder.castView(view, R.id.tv_price_content, "field 'tvRulePrice'");
    view = finder.findRequiredView(source, R.id.tv_time_content, "field 'tvRuleTime'");
    target.tvRuleTime = finder.castView(view, R.id.tv_time_content, "field 'tvRuleTime'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // References are dropped after the superclass unbind, so no view outlives the binding.
    target.tvName = null;
    target.tvNameContent = null;
    target.tvNickname = null;
    target.ivHead = null;
    target.tvPhone = null;
    target.tvPhoneContent = null;
    target.tvContent = null;
    target.tvPlace = null;
    target.tvTime = null;
    target.tvType = null;
    target.tvRulePlace = null;
    target.tvRulePrice = null;
    target.tvRuleTime = null;
  }
}
