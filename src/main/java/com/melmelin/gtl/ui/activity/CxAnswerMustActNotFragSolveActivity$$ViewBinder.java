/*
 * Binds the answer screen's content field, its question and score labels and its agreement button.
 * It also attaches two debounced click listeners: the agreement button calls agreeOrNot and the
 * confirm button calls tiJiaoHuiFu. unbind clears the four fields after the parent class clears
 * its own; the listeners stay on the views.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class CxAnswerMustActNotFragSolveActivity$$ViewBinder<T extends CxAnswerMustActNotFragSolveActivity> extends BaseActionBarActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_answer_content, "field 'etAnswerContent'");
        target.etAnswerContent = (EditText) finder.castView(view, R.id.et_answer_content, "field 'etAnswerContent'");
        view = (View) finder.findRequiredView(source, R.id.tv_quest, "field 'tvWenti'");
        target.tvWenti = (TextView) finder.castView(view, R.id.tv_quest, "field 'tvWenti'");
        view = (View) finder.findRequiredView(source, R.id.tv_score, "field 'tvJiFen'");
        target.tvJiFen = (TextView) finder.castView(view, R.id.tv_score, "field 'tvJiFen'");
        // The agreement button is both stored as a field and given a listener, so this one lookup
        // serves both uses named in its message.
        view = (View) finder.findRequiredView(source, R.id.bt_agreem, "field 'imageButton' and method 'agreeOrNot'");
        target.imageButton = (ImageButton) finder.castView(view, R.id.bt_agreem, "field 'imageButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.agreeOrNot();
            }
        });
        // The confirm button has no field, only a listener, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.bt_ensure, "method 'tiJiaoHuiFu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tiJiaoHuiFu();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.etAnswerContent = null;
        target.tvWenti = null;
        target.tvJiFen = null;
        target.imageButton = null;
    }
}
