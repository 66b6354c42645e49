/*
 * Binds RequestAppointmentActivity's five text fields and its confirm button for ButterKnife. bind
 * runs the base binder first, then finds each required view by id and stores it in the matching
 * field, and the confirm button gets a listener that calls btnClick. unbind clears the five fields
 * after the base unbind but leaves the listener in place.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class RequestAppointmentActivity$$ViewBinder<T extends RequestAppointmentActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.edit_place, "field 'editPlace'");
    target.editPlace = finder.castView(view, R.id.edit_place, "field 'editPlace'");
    view = finder.findRequiredView(source, R.id.edit_time, "field 'editTime'");
    target.editTime = finder.castView(view, R.id.edit_time, "field 'editTime'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'btnClick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap calls btnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.editName = null;
    target.editPhone = null;
    target.editContent = null;
    target.editPlace = null;
    target.editTime = null;
  }
}
