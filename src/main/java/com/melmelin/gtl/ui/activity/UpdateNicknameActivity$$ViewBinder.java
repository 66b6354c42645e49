/*
 * Binds the nickname activity's single text field to the view with id et_nickname after the base
 * binder has bound its own views, and clears that field again on unbind so the activity drops its
 * reference to the view.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class UpdateNicknameActivity$$ViewBinder<T extends com.melmelin.gtl.ui.activity.UpdateNicknameActivity>
        extends BaseActionBarActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.et_nickname, "field 'tvNickname'");
        target.tvNickname = finder.castView(view, R.id.et_nickname, "field 'tvNickname'");
    }


    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.tvNickname = null;

    }
}
