/*
 * Binds the comment screen's views to its activity fields and click handlers through ButterKnife.
 * bind first lets the base class bind its own views, then looks up each id in source, fails if it
 * is missing, and stores it in the target. unbind clears those fields.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;

public class StudyHotCommentActivity$$ViewBinder<T extends com.melmelin.gtl.ui.activity.StudyHotCommentActivity> extends com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_study_hot_comment, "field 'mDataLv'");
    target.mDataLv = finder.castView(view, R.id.lv_study_hot_comment, "field 'mDataLv'");
    // The same view fills a field and also gets a click listener, so a tap on the input box calls
    // changeState.
    view = finder.findRequiredView(source, R.id.et_send, "field 'fabiaoComment' and method 'changeState'");
    target.fabiaoComment = finder.castView(view, R.id.et_send, "field 'fabiaoComment'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.changeState();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send, "method 'publishComment'");
    // The debouncing listener drops repeated clicks that arrive close together, so a quick double
    // tap sends one publishComment.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.publishComment();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clears the bound fields so the target stops pointing at views of a layout that is going
    // away.
    target.mDataLv = null;
    target.fabiaoComment = null;
  }
}
