/*
 * Binds the four text views of the detail screen into the activity's fields. It also wires the
 * like, dislike and tip views to goodComment, badComment and DaShang, after the base binder has
 * run. Each lookup fails when its view is missing from the layout.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class MustAnswerDetailActivity$$ViewBinder<T extends MustAnswerDetailActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_comment_paper_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_comment_paper_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_comment_paper_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_comment_paper_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_comment_paper_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_comment_paper_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvAnserContent'");
    target.tvAnserContent = finder.castView(view, R.id.tv_content, "field 'tvAnserContent'");
    view = finder.findRequiredView(source, R.id.btn_good_comment, "method 'goodComment'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run the
    // reset queued by the previous click, so a quick double tap leads to a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goodComment();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_poor_comment, "method 'badComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.badComment();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_dashang, "method 'DaShang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.DaShang();
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvTime = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvAnserContent = null;
  }
}
