/*
 * Binds the info text field, the makesure_ok button and the makesure_info image to
 * IntegraMakeSure's fields, after the parent binder handles its own views. Each lookup fails if
 * the id is missing or the view has a different type.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class IntegraMakeSure$$ViewBinder<T extends IntegraMakeSure> extends BaseActionBarActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.info, "field 'info'");
        target.info = (EditText) finder.castView(view, R.id.info, "field 'info'");
        view = finder.findRequiredView(source, R.id.makesure_ok, "field 'ok'");
        target.ok = (Button) finder.castView(view, R.id.makesure_ok, "field 'ok'");
        view = finder.findRequiredView(source, R.id.makesure_info, "field 'imageInfo'");
        target.imageInfo = (ImageView) finder.castView(view, R.id.makesure_info, "field 'imageInfo'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Setting all three fields to null drops the activity's references to the views after
        // unbind.
        target.info = null;
        target.ok = null;
        target.imageInfo = null;
    }
}
