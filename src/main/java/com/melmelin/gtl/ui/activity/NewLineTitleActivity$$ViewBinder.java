/*
 * Fills the view fields of NewLineTitleActivity. After the parent binder runs, bind looks up each
 * required id in the source, casts the found view to the field's declared type and stores it.
 * unbind sets the same six fields back to null once the parent has cleared its own.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class NewLineTitleActivity$$ViewBinder<T extends com.melmelin.gtl.ui.activity.NewLineTitleActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field in that message, so every id here must exist in the target's layout.
    view = finder.findRequiredView(source, R.id.et_send, "field 'etSend'");
    target.etSend = finder.castView(view, R.id.et_send, "field 'etSend'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvStudyNewSend'");
    target.tvStudyNewSend = finder.castView(view, R.id.tv_send, "field 'tvStudyNewSend'");
    view = finder.findRequiredView(source, R.id.tv_study_new_titile, "field 'newTitle'");
    target.newTitle = finder.castView(view, R.id.tv_study_new_titile, "field 'newTitle'");
    view = finder.findRequiredView(source, R.id.tv_study_new_date, "field 'newDate'");
    target.newDate = finder.castView(view, R.id.tv_study_new_date, "field 'newDate'");
    view = finder.findRequiredView(source, R.id.tv_study_new_content, "field 'newsContent'");
    target.newsContent = finder.castView(view, R.id.tv_study_new_content, "field 'newsContent'");
    view = finder.findRequiredView(source, R.id.rl_pic, "field 'rlPic'");
    target.rlPic = finder.castView(view, R.id.rl_pic, "field 'rlPic'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.etSend = null;
    target.tvStudyNewSend = null;
    target.newTitle = null;
    target.newDate = null;
    target.newsContent = null;
    target.rlPic = null;
  }
}
