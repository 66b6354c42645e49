/*
 * Binds the ten views of the rating screen into QuestionManYiRateActivity after the base class
 * binds its own. These are four TextViews for the question and answer, the RadioGroup with its
 * three RadioButtons, the publish TextView and the rating panel. Each lookup uses findRequiredView
 * and castView, so a missing id or a view of the wrong type fails at bind time, with the quoted
 * field name in the error message.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class QuestionManYiRateActivity$$ViewBinder<T extends QuestionManYiRateActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_man_yi_rate_question_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_man_yi_rate_question_title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.tv_man_yi_rate_question, "field 'content'");
    target.content = finder.castView(view, R.id.tv_man_yi_rate_question, "field 'content'");
    view = (View) finder.findRequiredView(source, R.id.tv_man_yi_rate_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_man_yi_rate_name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.tv_man_yi_rate_answer, "field 'answerContent'");
    target.answerContent = finder.castView(view, R.id.tv_man_yi_rate_answer, "field 'answerContent'");
    // Despite the tv_ prefix, this id must be a RadioGroup, since castView assigns it to
    // chooseGroup.
    view = (View) finder.findRequiredView(source, R.id.tv_man_yi_rate_line_next, "field 'chooseGroup'");
    target.chooseGroup = finder.castView(view, R.id.tv_man_yi_rate_line_next, "field 'chooseGroup'");
    view = (View) finder.findRequiredView(source, R.id.tv_man_yi_rate_muach_manyi, "field 'muchManyi'");
    target.muchManyi = finder.castView(view, R.id.tv_man_yi_rate_muach_manyi, "field 'muchManyi'");
    view = (View) finder.findRequiredView(source, R.id.tv_man_yi_rate_manyi, "field 'manyi'");
    target.manyi = finder.castView(view, R.id.tv_man_yi_rate_manyi, "field 'manyi'");
    view = (View) finder.findRequiredView(source, R.id.tv_man_yi_rate_normal, "field 'normalManyi'");
    target.normalManyi = finder.castView(view, R.id.tv_man_yi_rate_normal, "field 'normalManyi'");
    view = (View) finder.findRequiredView(source, R.id.tv_man_yi_rate_publish, "field 'publishPingjia'");
    target.publishPingjia = finder.castView(view, R.id.tv_man_yi_rate_publish, "field 'publishPingjia'");
    // relativeLayout is bound to rl_manyi. onCreate also looks up that same view with findViewById
    // to hide or show it, so both code paths act on one panel.
    view = (View) finder.findRequiredView(source, R.id.rl_manyi, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.rl_manyi, "field 'relativeLayout'");
  }

  /**
   * Unbind clears every field set in bind, after the base class clears its own, so the activity
   * holds no views once unbound.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.title = null;
    target.content = null;
    target.name = null;
    target.answerContent = null;
    target.chooseGroup = null;
    target.muchManyi = null;
    target.manyi = null;
    target.normalManyi = null;
    target.publishPingjia = null;
    target.relativeLayout = null;
  }
}
