/*
 * Wires CounselActivity's views to its fields and its confirm click. bind looks up four views in
 * the source by id, casts each one to the declared field type and stores it on the target. It then
 * attaches a debounced listener to the confirm button that calls ensure. unbind clears the same
 * four fields after the parent class clears its own, so the target does not keep those views.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class CounselActivity$$ViewBinder<T extends CounselActivity> extends BaseActionBarActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first so that fields declared on the base activity are bound
        // before this class's own.
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_resolve_quest, "field 'huiDa'");
        target.huiDa = (RelativeLayout) finder.castView(view, R.id.tv_resolve_quest, "field 'huiDa'");
        view = (View) finder.findRequiredView(source, R.id.et_ask_title, "field 'etAskTitle'");
        target.etAskTitle = (EditText) finder.castView(view, R.id.et_ask_title, "field 'etAskTitle'");
        view = (View) finder.findRequiredView(source, R.id.et_ask_content, "field 'etAskContent'");
        target.etAskContent = (EditText) finder.castView(view, R.id.et_ask_content, "field 'etAskContent'");
        view = (View) finder.findRequiredView(source, R.id.et_give, "field 'etAskJinBi'");
        target.etAskJinBi = (EditText) finder.castView(view, R.id.et_give, "field 'etAskJinBi'");
        view = (View) finder.findRequiredView(source, R.id.bt_ensure, "method 'ensure'");
        // The confirm button gets no field, only a listener. The debouncing listener drops rapid
        // repeat clicks, so one burst of taps calls ensure once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.ensure();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.huiDa = null;
        target.etAskTitle = null;
        target.etAskContent = null;
        target.etAskJinBi = null;
    }
}
