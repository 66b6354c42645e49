/*
 * Binds the three password fields of the change-password activity (old, new and confirmation) to
 * their views after the base binder runs, and sets all three back to null on unbind.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class UpdatePasswordActivity$$ViewBinder<T extends com.melmelin.gtl.ui.activity.UpdatePasswordActivity>
        extends BaseActionBarActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with an error naming the field if the layout lacks the id, so
        // each of these three ids must exist in the bound layout.
        view = finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword'");
        target.etOldPassword = finder.castView(view, R.id.et_old_password, "field 'etOldPassword'");

        view = finder.findRequiredView(source, R.id.et_new_passwrod, "field 'etNewPassword'");
        target.etNewPassword = finder.castView(view, R.id.et_new_passwrod, "field 'etNewPassword'");

        view = finder.findRequiredView(source, R.id.et_ver_passwrod, "field 'etVerPassword'");
        target.etVerPassword = finder.castView(view, R.id.et_ver_passwrod, "field 'etVerPassword'");
    }


    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.etOldPassword = null;

        target.etNewPassword = null;

        target.etVerPassword = null;

    }
}
