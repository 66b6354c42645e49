/*
 * Binds editContent to its EditText and routes clicks on the confirm button to the activity's
 * update method, after the parent binder has run. Unbind clears only editContent, because the
 * button is never stored in a field.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class HostLivePointContentActivity$$ViewBinder<T extends HostLivePointContentActivity> extends BaseActionBarActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
        target.editContent = (EditText) finder.castView(view, R.id.edit_content, "field 'editContent'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "method 'update'");
        // The debouncing listener drops a second click that arrives before the previous one has
        // been handled, so a quick double tap does not run update twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.update();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.editContent = null;
    }
}
