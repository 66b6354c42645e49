/*
 * Binds the article-posting screen's views into the activity's fields and routes taps on the send
 * view to its click method. The base binder's views are bound first. bind finds each required view
 * by id, casts it to the field's type and stores it. unbind calls the base unbind and then sets
 * the same five fields to null.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class FunArticleActivity$$ViewBinder<T extends FunArticleActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup is required, so a layout without one of these ids fails here rather than leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.et_fun_article_title, "field 'articleTitle'");
    target.articleTitle = finder.castView(view, R.id.et_fun_article_title, "field 'articleTitle'");
    view = finder.findRequiredView(source, R.id.et_fun_article_content, "field 'articleContent'");
    target.articleContent = finder.castView(view, R.id.et_fun_article_content, "field 'articleContent'");
    view = finder.findRequiredView(source, R.id.et_fun_article_jf, "field 'articleJiFen'");
    target.articleJiFen = finder.castView(view, R.id.et_fun_article_jf, "field 'articleJiFen'");
    view = finder.findRequiredView(source, R.id.tv_buy_money, "field 'tvChooseType'");
    target.tvChooseType = finder.castView(view, R.id.tv_buy_money, "field 'tvChooseType'");
    view = finder.findRequiredView(source, R.id.iv_fun_article_pic, "field 'search'");
    target.search = finder.castView(view, R.id.iv_fun_article_pic, "field 'search'");
    // The send view gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_fun_article_send, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.articleTitle = null;
    target.articleContent = null;
    target.articleJiFen = null;
    target.tvChooseType = null;
    target.search = null;
  }
}
