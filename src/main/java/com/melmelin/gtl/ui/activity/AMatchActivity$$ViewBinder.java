/*
 * ButterKnife binding for AMatchActivity. bind runs the parent binder first, then looks up the
 * listview view and assigns it to listView. unbind runs the parent's unbind and then clears that
 * field.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;
import com.melmelin.gtl.ui.widget.XListView;

public class AMatchActivity$$ViewBinder<T extends AMatchActivity> extends BaseActionBarActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView fails if the layout has no R.id.listview, and the quoted field name
        // appears in its error message.
        View view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.listView = null;
    }
}
