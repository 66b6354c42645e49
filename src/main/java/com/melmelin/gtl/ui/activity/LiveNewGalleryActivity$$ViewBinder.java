/*
 * ButterKnife binder that first runs the parent binder, then finds the gallery list and its
 * empty-state view on the source and stores them in the activity's fields; unbind clears both
 * fields after the parent unbind.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;
import com.melmelin.gtl.ui.widget.XListView;

public class LiveNewGalleryActivity$$ViewBinder<T extends LiveNewGalleryActivity> extends BaseActionBarActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the quoted field name in its message when the id is missing
        // from the layout.
        view = finder.findRequiredView(source, R.id.lv_new_gallery, "field 'mGalleryLv'");
        target.mGalleryLv = finder.castView(view, R.id.lv_new_gallery, "field 'mGalleryLv'");
        view = finder.findRequiredView(source, R.id.listviewemptyview_new_gallery, "field 'emptyview'");
        target.emptyview = view;
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mGalleryLv = null;
        target.emptyview = null;
    }
}
