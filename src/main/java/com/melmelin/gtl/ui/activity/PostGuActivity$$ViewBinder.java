/*
 * Copies the PostGuActivity form views onto the activity's fields and clears those fields again
 * later. bind lets the superclass bind its own views first, then fetches each view from source by
 * resource id with findRequiredView and casts it to the field's declared type with castView.
 * unbind reverses this by setting every field bound here back to null. The quoted string in each
 * call names the field, for use in error messages when a lookup or cast fails.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class PostGuActivity$$ViewBinder<T extends com.melmelin.gtl.ui.activity.PostGuActivity>
        extends BaseActionBarActivity$$ViewBinder<T> {

    /**
     * Lookups go through finder, so the same code can resolve views from any source the finder
     * supports. Each view that is found is stored straight into the matching field on target.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Calling the superclass first binds the inherited fields before the fields of this screen
        // are filled.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the id is missing from source, so every view listed here
        // must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
        target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
        view = finder.findRequiredView(source, R.id.et_real_username, "field 'et_real_username'");
        target.et_real_username = finder.castView(view, R.id.et_real_username, "field 'et_real_username'");
        // The description string uses the field name ('layout') rather than the id name, so an
        // error about layout_username will mention 'layout'.
        view = finder.findRequiredView(source, R.id.layout_username, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout_username, "field 'layout'");
        view = finder.findRequiredView(source, R.id.group, "field 'group'");
        target.group = finder.castView(view, R.id.group, "field 'group'");
        view = finder.findRequiredView(source, R.id.boy, "field 'boy'");
        target.boy = finder.castView(view, R.id.boy, "field 'boy'");
        view = finder.findRequiredView(source, R.id.girl, "field 'girl'");
        target.girl = finder.castView(view, R.id.girl, "field 'girl'");
        view = finder.findRequiredView(source, R.id.et_aeg, "field 'et_aeg'");
        target.et_aeg = finder.castView(view, R.id.et_aeg, "field 'et_aeg'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
        target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
        view = finder.findRequiredView(source, R.id.et_dq, "field 'et_dq'");
        target.et_dq = finder.castView(view, R.id.et_dq, "field 'et_dq'");
        view = finder.findRequiredView(source, R.id.et_dz, "field 'et_dz'");
        target.et_dz = finder.castView(view, R.id.et_dz, "field 'et_dz'");
        view = finder.findRequiredView(source, R.id.et_jg, "field 'et_jg'");
        target.et_jg = finder.castView(view, R.id.et_jg, "field 'et_jg'");
        view = finder.findRequiredView(source, R.id.et_nx, "field 'et_nx'");
        target.et_nx = finder.castView(view, R.id.et_nx, "field 'et_nx'");
        view = finder.findRequiredView(source, R.id.et_sfzh, "field 'et_sfzh'");
        target.et_sfzh = finder.castView(view, R.id.et_sfzh, "field 'et_sfzh'");
        view = finder.findRequiredView(source, R.id.et_zjh, "field 'et_zjh'");
        target.et_zjh = finder.castView(view, R.id.et_zjh, "field 'et_zjh'");
        view = finder.findRequiredView(source, R.id.et_qianming, "field 'et_qianming'");
        target.et_qianming = finder.castView(view, R.id.et_qianming, "field 'et_qianming'");
    }

    /**
     * Call this when the activity's views go away, so the activity no longer holds them.
     */
    @Override public void unbind(T target) {
        // Clears the inherited fields as well, in the same order as bind.
        super.unbind(target);

        target.et_username = null;
        target.et_real_username = null;
        target.layout = null;
        target.group = null;
        target.boy = null;
        target.girl = null;
        target.et_aeg = null;
        target.et_phone = null;
        target.et_dq = null;
        target.et_dz = null;
        target.et_jg = null;
        target.et_nx = null;
        target.et_sfzh = null;
        target.et_zjh = null;
        target.et_qianming = null;
    }
}
