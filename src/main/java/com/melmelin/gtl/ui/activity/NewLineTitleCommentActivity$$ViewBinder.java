/*
 * Binds the send button, comment input and comment list of NewLineTitleCommentActivity after the
 * parent binder runs, casting each looked-up view to its field type. A missing id makes the bind
 * fail, and unbind nulls the three fields after the parent's unbind.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class NewLineTitleCommentActivity$$ViewBinder<T extends com.melmelin.gtl.ui.activity.NewLineTitleCommentActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view = finder.findRequiredView(source, R.id.et_send, "field 'etSend'");
    target.etSend = finder.castView(view, R.id.et_send, "field 'etSend'");
    view = finder.findRequiredView(source, R.id.lv_study_hot_comment, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_study_hot_comment, "field 'listView'");
  }

  /**
   * Clearing these references lets the views be released while the activity object lives on.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvSend = null;
    target.etSend = null;
    target.listView = null;
  }
}
