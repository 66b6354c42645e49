/*
 * Binds each view the question-detail screen uses from the given source onto the target activity,
 * after the base binder has bound its own views. Each view is looked up by id, cast to the type of
 * its field and stored on the activity, so bind must run once the layout is in place. The answer
 * button also gets a click listener that calls answerQues on the activity. unbind clears the same
 * fields again, so the activity stops holding references to the views.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class LiveLikeAskDetailActivity$$ViewBinder<T extends LiveLikeAskDetailActivity> extends BaseActionBarActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so any views declared in the base activity are bound before
    // this class's own fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is not in the source, so
    // every id listed here must exist in the layout; castView then converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.tv_stock_ask_detail_name, "field 'mAskStockTv'");
    target.mAskStockTv = finder.castView(view, R.id.tv_stock_ask_detail_name, "field 'mAskStockTv'");
    view = finder.findRequiredView(source, R.id.tv_ask_detail_question, "field 'mAskQuestionTv'");
    target.mAskQuestionTv = finder.castView(view, R.id.tv_ask_detail_question, "field 'mAskQuestionTv'");
    view = finder.findRequiredView(source, R.id.tv_ask_person_name, "field 'mAskerNameTv'");
    target.mAskerNameTv = finder.castView(view, R.id.tv_ask_person_name, "field 'mAskerNameTv'");
    view = finder.findRequiredView(source, R.id.tv_live_ask_detail_time, "field 'mAskTimeTv'");
    target.mAskTimeTv = finder.castView(view, R.id.tv_live_ask_detail_time, "field 'mAskTimeTv'");
    view = finder.findRequiredView(source, R.id.iv_like_ask_detail_avatar, "field 'mAskAvaterIv'");
    target.mAskAvaterIv = finder.castView(view, R.id.iv_like_ask_detail_avatar, "field 'mAskAvaterIv'");
    view = finder.findRequiredView(source, R.id.tv_live_answer_name, "field 'mAskAnswerNameTv'");
    target.mAskAnswerNameTv = finder.castView(view, R.id.tv_live_answer_name, "field 'mAskAnswerNameTv'");
    view = finder.findRequiredView(source, R.id.tv_live_ask_detail_content, "field 'mAskContentTv'");
    target.mAskContentTv = finder.castView(view, R.id.tv_live_ask_detail_content, "field 'mAskContentTv'");
    view = finder.findRequiredView(source, R.id.tv_live_answer_detail_time, "field 'mAskAnswerTimeTv'");
    target.mAskAnswerTimeTv = finder.castView(view, R.id.tv_live_answer_detail_time, "field 'mAskAnswerTimeTv'");
    view = finder.findRequiredView(source, R.id.ry_ask_detail_answer, "field 'mAskAnswererRy'");
    target.mAskAnswererRy = finder.castView(view, R.id.ry_ask_detail_answer, "field 'mAskAnswererRy'");
    view = finder.findRequiredView(source, R.id.rl_answer_edt, "field 'mAskAnswerEdtRy'");
    target.mAskAnswerEdtRy = finder.castView(view, R.id.rl_answer_edt, "field 'mAskAnswerEdtRy'");
    view = finder.findRequiredView(source, R.id.edt_content, "field 'mContentEdt'");
    target.mContentEdt = finder.castView(view, R.id.edt_content, "field 'mContentEdt'");
    // The description names both the field and the click method because this one lookup serves the
    // field assignment and the listener below.
    view = finder.findRequiredView(source, R.id.bt_answer, "field 'mAnswerBtn' and method 'answerQues'");
    target.mAnswerBtn = finder.castView(view, R.id.bt_answer, "field 'mAnswerBtn'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap does not call answerQues twice and send the reply twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.answerQues();
      }
    });
  }

  @Override public void unbind(T target) {
    // Every field assigned in bind is nulled here, so the two methods must be kept in step when a
    // bound view is added or removed.
    super.unbind(target);

    target.mAskStockTv = null;
    target.mAskQuestionTv = null;
    target.mAskerNameTv = null;
    target.mAskTimeTv = null;
    target.mAskAvaterIv = null;
    target.mAskAnswerNameTv = null;
    target.mAskContentTv = null;
    target.mAskAnswerTimeTv = null;
    target.mAskAnswererRy = null;
    target.mAskAnswerEdtRy = null;
    target.mContentEdt = null;
    target.mAnswerBtn = null;
  }
}
