/*
 * Binds the six views that ApplyAnchorActivity marks with @Bind after the superclass binder has
 * bound its own, and sets them back to null on unbind. Every lookup uses findRequiredView, so a
 * layout that lacks one of these ids fails at bind time instead of leaving a field null.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class ApplyAnchorActivity$$ViewBinder<T extends ApplyAnchorActivity> extends BaseActionBarActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // The type label field tvChooseType is looked up under the id tv_buy_money, which matches
        // its @Bind annotation; the quoted field name appears only in the error message if the
        // view is missing.
        view = finder.findRequiredView(source, R.id.tv_buy_money, "field 'tvChooseType'");
        target.tvChooseType = finder.castView(view, R.id.tv_buy_money, "field 'tvChooseType'");
        view = finder.findRequiredView(source, R.id.edt_summary, "field 'edtSummary'");
        target.edtSummary = finder.castView(view, R.id.edt_summary, "field 'edtSummary'");
        view = finder.findRequiredView(source, R.id.et_livelable, "field 'edtLabel'");
        target.edtLabel = finder.castView(view, R.id.et_livelable, "field 'edtLabel'");
        view = finder.findRequiredView(source, R.id.et_livename, "field 'edtLivename'");
        target.edtLivename = finder.castView(view, R.id.et_livename, "field 'edtLivename'");
        view = finder.findRequiredView(source, R.id.rl_chooseType, "field 'rlChooseType'");
        target.rlChooseType = finder.castView(view, R.id.rl_chooseType, "field 'rlChooseType'");
        view = finder.findRequiredView(source, R.id.bt_apply, "field 'btnApply'");
        target.btnApply = finder.castView(view, R.id.bt_apply, "field 'btnApply'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // The fields are cleared after the superclass unbind, so the activity holds no view
        // references once it is unbound.
        target.tvChooseType = null;
        target.edtSummary = null;
        target.edtLabel = null;
        target.edtLivename = null;
        target.rlChooseType = null;
        target.btnApply = null;
    }
}
