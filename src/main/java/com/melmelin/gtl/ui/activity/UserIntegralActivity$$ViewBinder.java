/*
 * Binds the integral activity's list, points text and empty-state image to views
 * lv_fill_overtation, tv_jifen and listviewemptyview after the base binder has run, and clears all
 * three on unbind.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;
import com.melmelin.gtl.ui.widget.XListView;

public class UserIntegralActivity$$ViewBinder<T extends com.melmelin.gtl.ui.activity.UserIntegralActivity>
        extends BaseActionBarActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.lv_fill_overtation, "field 'listView'");
        // Unlike the other binders, this one casts explicitly; a view of the wrong type fails in
        // castView with a message naming the field.
        target.listView = (XListView) finder.castView(view, R.id.lv_fill_overtation, "field 'listView'");

        view = finder.findRequiredView(source, R.id.tv_jifen, "field 'JiFen'");
        target.JiFen = (TextView) finder.castView(view, R.id.tv_jifen, "field 'JiFen'");

        view = finder.findRequiredView(source, R.id.listviewemptyview, "field 'imageView'");
        target.imageView = (ImageView) finder.castView(view, R.id.listviewemptyview, "field 'imageView'");
    }


    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Nulling the fields after super.unbind lets the activity release the views once it is
        // unbound.
        target.listView = null;

        target.JiFen = null;

        target.imageView = null;

    }
}
