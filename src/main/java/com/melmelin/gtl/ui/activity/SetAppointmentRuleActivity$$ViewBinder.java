/*
 * Puts the appointment-rule screen's views into its activity. bind first lets the superclass
 * binder handle the base activity's views. It then looks up the four text fields and the confirm
 * button by resource id, stores them in the target's fields, and sends confirm taps to btnClick.
 * unbind clears the same fields after the superclass does its own.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class SetAppointmentRuleActivity$$ViewBinder<T extends SetAppointmentRuleActivity> extends BaseActionBarActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails if the id is not in the layout; the quoted text names the field
        // in that error.
        view = finder.findRequiredView(source, R.id.edit_time, "field 'editTime'");
        target.editTime = finder.castView(view, R.id.edit_time, "field 'editTime'");
        view = finder.findRequiredView(source, R.id.edit_place, "field 'editPlace'");
        target.editPlace = finder.castView(view, R.id.edit_place, "field 'editPlace'");
        view = finder.findRequiredView(source, R.id.edit_price, "field 'editPrice'");
        target.editPrice = finder.castView(view, R.id.edit_price, "field 'editPrice'");
        view = finder.findRequiredView(source, R.id.edit_talk_range, "field 'editTalkRange'");
        target.editTalkRange = finder.castView(view, R.id.edit_talk_range, "field 'editTalkRange'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'btnClick'");
        target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        // The debouncing listener drops taps that arrive back to back, so a quick double tap calls
        // btnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Nulling the fields leaves the activity with no references to the released views.
        target.editTime = null;
        target.editPlace = null;
        target.editPrice = null;
        target.editTalkRange = null;
        target.btnConfirm = null;
    }
}
