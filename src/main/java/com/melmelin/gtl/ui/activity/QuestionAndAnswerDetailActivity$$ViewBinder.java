/*
 * Binds the title and content TextViews into QuestionAndAnswerDetailActivity after the base class
 * binding. Each lookup uses findRequiredView, so a layout missing either id fails at bind time
 * with the field name in the error. Unbind nulls both fields so the activity no longer holds the
 * views.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class QuestionAndAnswerDetailActivity$$ViewBinder<T extends QuestionAndAnswerDetailActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_detail_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_detail_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_detail_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_detail_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvTitle = null;
    target.tvContent = null;
  }
}
