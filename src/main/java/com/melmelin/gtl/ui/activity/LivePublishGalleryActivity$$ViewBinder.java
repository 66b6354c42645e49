/*
 * Connects the publish-gallery layout to a LivePublishGalleryActivity. bind looks up each view by
 * id inside source, casts it to the target field's type and assigns it. It also attaches click
 * handlers that call back into the activity. unbind later clears those same fields. Both methods
 * call the parent binder first, so the base activity's own views are handled before these.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class LivePublishGalleryActivity$$ViewBinder<T extends LivePublishGalleryActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first, so target already holds the base activity's views when the fields
    // below are assigned.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent, so the
    // layout must contain every id used here. Note that tv_buy_money fills the field tvChooseType.
    view = finder.findRequiredView(source, R.id.tv_buy_money, "field 'tvChooseType'");
    target.tvChooseType = finder.castView(view, R.id.tv_buy_money, "field 'tvChooseType'");
    view = finder.findRequiredView(source, R.id.et_livename, "field 'editName'");
    target.editName = finder.castView(view, R.id.et_livename, "field 'editName'");
    view = finder.findRequiredView(source, R.id.edt_start_time, "field 'editStartTime' and method 'getStartTimeClick'");
    target.editStartTime = finder.castView(view, R.id.edt_start_time, "field 'editStartTime'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled, so a quick double tap opens the date picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getStartTimeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_end_time, "field 'editEndTime' and method 'getEndTimeClick'");
    target.editEndTime = finder.castView(view, R.id.edt_end_time, "field 'editEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getEndTimeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_origin_price, "field 'editPrice'");
    target.editPrice = finder.castView(view, R.id.edt_origin_price, "field 'editPrice'");
    view = finder.findRequiredView(source, R.id.edt_max_num, "field 'editMaxNmb'");
    target.editMaxNmb = finder.castView(view, R.id.edt_max_num, "field 'editMaxNmb'");
    view = finder.findRequiredView(source, R.id.edt_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edt_content, "field 'editContent'");
    // The publish button only gets a click handler and no field, which is why unbind has nothing
    // of its own to clear for it.
    view = finder.findRequiredView(source, R.id.bt_publish, "method 'publishClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.publishClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the view references held by the activity; the click listeners stay
    // attached to the views themselves.
    target.tvChooseType = null;
    target.editName = null;
    target.editStartTime = null;
    target.editEndTime = null;
    target.editPrice = null;
    target.editMaxNmb = null;
    target.editContent = null;
  }
}
