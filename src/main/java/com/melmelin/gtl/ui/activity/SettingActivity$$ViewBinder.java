/*
 * Binds the settings screen's tv_set_jiffen row to tvNummber and sends its taps to
 * setQuestionNummbers through a debouncing listener, after the superclass binder has run. unbind
 * clears that field after the superclass unbind.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class SettingActivity$$ViewBinder<T extends SettingActivity> extends BaseActionBarActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tv_set_jiffen, "field 'tvNummber' and method 'setQuestionNummbers'");
        target.tvNummber = finder.castView(view, R.id.tv_set_jiffen, "field 'tvNummber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setQuestionNummbers();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Clearing the field leaves the activity with no reference to the released view.
        target.tvNummber = null;
    }
}
