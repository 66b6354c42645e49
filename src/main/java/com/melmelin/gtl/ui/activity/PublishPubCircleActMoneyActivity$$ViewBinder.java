/*
 * Binds the publish screen's three text fields and send button onto a
 * PublishPubCircleActMoneyActivity after the base class binds its own views, and clears those
 * fields again on unbind. Each lookup uses findRequiredView, so a layout lacking one of these ids
 * fails at bind time, with the quoted field or method name in the error message.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class PublishPubCircleActMoneyActivity$$ViewBinder<T extends PublishPubCircleActMoneyActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.et_publish_essay_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_publish_essay_title, "field 'etTitle'");
    view = (View) finder.findRequiredView(source, R.id.et_publish_essay_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_publish_essay_content, "field 'etContent'");
    view = (View) finder.findRequiredView(source, R.id.et_set_collection_integral, "field 'etIntegral'");
    target.etIntegral = finder.castView(view, R.id.et_set_collection_integral, "field 'etIntegral'");
    view = (View) finder.findRequiredView(source, R.id.btn_send, "method 'send'");
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so a
    // fast double tap calls send() only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.send();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.etTitle = null;
    target.etContent = null;
    target.etIntegral = null;
  }
}
