/*
 * Connects LiveAskQuestionActivity's stock-search text, question input and send button to the
 * layout after the parent binder has run. castView casts each found view to its field's type.
 * unbind clears all three fields after the parent has cleared its own, so nothing keeps views from
 * a layout that has gone.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;

public class LiveAskQuestionActivity$$ViewBinder<T extends com.melmelin.gtl.ui.activity.LiveAskQuestionActivity> extends com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup is required: a missing id stops binding, and the error carries the quoted field
    // name.
    view = finder.findRequiredView(source, R.id.tv_live_question_search_stock, "field 'mSearchStockTv'");
    target.mSearchStockTv = finder.castView(view, R.id.tv_live_question_search_stock, "field 'mSearchStockTv'");
    view = finder.findRequiredView(source, R.id.et_live_question_ask, "field 'mQuestionContentEt'");
    target.mQuestionContentEt = finder.castView(view, R.id.et_live_question_ask, "field 'mQuestionContentEt'");
    view = finder.findRequiredView(source, R.id.btn_live_question_send, "field 'mQuestionSendBtn'");
    target.mQuestionSendBtn = finder.castView(view, R.id.btn_live_question_send, "field 'mQuestionSendBtn'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mSearchStockTv = null;
    target.mQuestionContentEt = null;
    target.mQuestionSendBtn = null;
  }
}
