/*
 * Binds the title, date and content text views and the comment input to JinNangDetailActivity's
 * fields, and routes clicks on tv_send to sendComment. Unbind resets the four fields to null but
 * leaves the click listener on the view.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class JinNangDetailActivity$$ViewBinder<T extends JinNangDetailActivity> extends BaseActionBarActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Each required lookup stops binding with an error if the layout lacks its id, so the
        // layout must contain all five ids used here.
        view = finder.findRequiredView(source, R.id.tv_study_new_titile, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.tv_study_new_titile, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_study_new_date, "field 'time'");
        target.time = (TextView) finder.castView(view, R.id.tv_study_new_date, "field 'time'");
        view = finder.findRequiredView(source, R.id.tv_study_new_content, "field 'detail'");
        target.detail = (TextView) finder.castView(view, R.id.tv_study_new_content, "field 'detail'");
        view = finder.findRequiredView(source, R.id.et_send, "field 'editText'");
        target.editText = (EditText) finder.castView(view, R.id.et_send, "field 'editText'");
        // The send view is looked up only to attach the listener and is not stored. The debouncing
        // listener ignores a click that repeats before the previous one has been handled.
        view = finder.findRequiredView(source, R.id.tv_send, "method 'sendComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendComment();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.title = null;
        target.time = null;
        target.detail = null;
        target.editText = null;
    }
}
