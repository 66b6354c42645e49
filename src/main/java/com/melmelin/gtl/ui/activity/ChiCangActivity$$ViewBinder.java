/*
 * Binds the header labels, empty-state image and list of a ChiCangActivity to their layout views
 * by resource id. It runs after the base class has bound its own views, and unbind later clears
 * those same fields.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;
import com.melmelin.gtl.ui.widget.XListView;

public class ChiCangActivity$$ViewBinder<T extends ChiCangActivity> extends BaseActionBarActivity$$ViewBinder<T>{

    /**
     * Each view is looked up as required, so binding fails with the quoted field description if
     * the id is missing from the layout. The view is then cast to the field's declared type before
     * assignment.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object source) {
        // The base binder must run first so the views inherited from BaseActionBarActivity are
        // ready as well.
        super.bind(finder, t, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.chicang_listview, "field 'listView'");
        t.listView = (XListView) finder.castView(view, R.id.chicang_listview, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.emptyImageView, "field 'emptyView'");
        t.emptyView = (ImageView) finder.castView(view, R.id.emptyImageView, "field 'emptyView'");
        view = (View) finder.findRequiredView(source, R.id.tv_chicang_zongzican, "field 'zongzican'");
        t.zongzican = (TextView) finder.castView(view, R.id.tv_chicang_zongzican, "field 'zongzican'");

        view = (View) finder.findRequiredView(source, R.id.tv_chicang_zongyinkui, "field 'zongyinkui'");
        t.zongyinkui = (TextView) finder.castView(view, R.id.tv_chicang_zongyinkui, "field 'zongyinkui'");

        view = (View) finder.findRequiredView(source, R.id.tv_chicang_zongshizhi, "field 'zongshizhi'");
        t.zongshizhi = (TextView) finder.castView(view, R.id.tv_chicang_zongshizhi, "field 'zongshizhi'");

        view = (View) finder.findRequiredView(source, R.id.tv_chicang_kequ, "field 'kequ'");
        t.kequ = (TextView) finder.castView(view, R.id.tv_chicang_kequ, "field 'kequ'");

        view = (View) finder.findRequiredView(source, R.id.tv_chicang_keyong, "field 'keyong'");
        t.keyong = (TextView) finder.castView(view, R.id.tv_chicang_keyong, "field 'keyong'");
    }

    /**
     * Unbinding hands the base fields to the parent first, then nulls all seven fields set in
     * bind, so the activity keeps no view references afterwards.
     */
    @Override
    public void unbind(T t) {
        super.unbind(t);
        t.listView = null;
        t.emptyView = null;
        t.zongzican = null;
        t.zongyinkui = null;
        t.zongshizhi = null;
        t.kequ = null;
        t.keyong = null;
    }
}
