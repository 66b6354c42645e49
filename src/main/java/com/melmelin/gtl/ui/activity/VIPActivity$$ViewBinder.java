/*
 * Wires VIPActivity's form views and click handlers after the base activity's own bindings. Each
 * field is looked up by id with findRequiredView, cast to the field's declared type and stored on
 * the target. Three views also get click listeners that forward to phoneNummber, typeLike and
 * vipShenQing. unbind later clears the fields bind set, again after the base class, so the
 * activity must not touch these views before bind.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class VIPActivity$$ViewBinder<T extends VIPActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds its own views first; without this call the base-class fields stay null.
    super.bind(finder, target, source);

    View view;
    // The quoted description only goes into the error raised when an id is missing, so a layout
    // lacking any of these ids fails here at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.vip_username, "field 'vip_username'");
    target.vip_username = finder.castView(view, R.id.vip_username, "field 'vip_username'");
    view = finder.findRequiredView(source, R.id.vip_realname, "field 'vip_realname'");
    target.vip_realname = finder.castView(view, R.id.vip_realname, "field 'vip_realname'");
    view = finder.findRequiredView(source, R.id.vip_cardid, "field 'vip_cardid'");
    target.vip_cardid = finder.castView(view, R.id.vip_cardid, "field 'vip_cardid'");
    view = finder.findRequiredView(source, R.id.vip_phone, "field 'vip_phone'");
    target.vip_phone = finder.castView(view, R.id.vip_phone, "field 'vip_phone'");
    // vip_yzm is both a field and a click target, so the same view reference gets the listener
    // right after the cast.
    view = finder.findRequiredView(source, R.id.vip_yzm, "field 'tvVipYzm' and method 'phoneNummber'");
    target.tvVipYzm = finder.castView(view, R.id.vip_yzm, "field 'tvVipYzm'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap calls
    // phoneNummber once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.phoneNummber();
      }
    });
    view = finder.findRequiredView(source, R.id.vip_phone_yzm, "field 'vip_phone_yzm'");
    target.vip_phone_yzm = finder.castView(view, R.id.vip_phone_yzm, "field 'vip_phone_yzm'");
    view = finder.findRequiredView(source, R.id.vip_jzd, "field 'vip_jzd'");
    target.vip_jzd = finder.castView(view, R.id.vip_jzd, "field 'vip_jzd'");
    view = finder.findRequiredView(source, R.id.vip_jtldzc, "field 'vip_jtldzc'");
    target.vip_jtldzc = finder.castView(view, R.id.vip_jtldzc, "field 'vip_jtldzc'");
    view = finder.findRequiredView(source, R.id.vip_jtgdzc, "field 'vip_jtgdzc'");
    target.vip_jtgdzc = finder.castView(view, R.id.vip_jtgdzc, "field 'vip_jtgdzc'");
    view = finder.findRequiredView(source, R.id.vip_cytzsd, "field 'vip_cytzsd'");
    target.vip_cytzsd = finder.castView(view, R.id.vip_cytzsd, "field 'vip_cytzsd'");
    view = finder.findRequiredView(source, R.id.vip_tzfxxh, "field 'vip_tzfxxh' and method 'typeLike'");
    target.vip_tzfxxh = finder.castView(view, R.id.vip_tzfxxh, "field 'vip_tzfxxh'");
    // VIPActivity.chooseLikeType replaces this listener with its own, so this forwarding to
    // typeLike only runs for the first tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.typeLike();
      }
    });
    view = finder.findRequiredView(source, R.id.group_btn, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.group_btn, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.bt_yes, "field 'radioButtonYes'");
    target.radioButtonYes = finder.castView(view, R.id.bt_yes, "field 'radioButtonYes'");
    view = finder.findRequiredView(source, R.id.bt_no, "field 'radioButtonNo'");
    target.radioButtonNo = finder.castView(view, R.id.bt_no, "field 'radioButtonNo'");
    // vip_commit is bound for its click only and has no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.vip_commit, "method 'vipShenQing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.vipShenQing();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling drops the activity's references to the views; the click listeners set in bind stay
    // on the views.
    target.vip_username = null;
    target.vip_realname = null;
    target.vip_cardid = null;
    target.vip_phone = null;
    target.tvVipYzm = null;
    target.vip_phone_yzm = null;
    target.vip_jzd = null;
    target.vip_jtldzc = null;
    target.vip_jtgdzc = null;
    target.vip_cytzsd = null;
    target.vip_tzfxxh = null;
    target.radioGroup = null;
    target.radioButtonYes = null;
    target.radioButtonNo = null;
  }
}
