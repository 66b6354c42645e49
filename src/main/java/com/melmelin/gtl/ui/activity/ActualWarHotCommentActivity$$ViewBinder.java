/*
 * Binds the comment screen's submit button and text input to the activity's ok and content fields
 * after the base binding, and clears both fields on unbind.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class ActualWarHotCommentActivity$$ViewBinder<T extends ActualWarHotCommentActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // castView checks that the found view can be used as a Button before it is stored in ok.
    view = finder.findRequiredView(source, R.id.gppl_ok, "field 'ok'");
    target.ok = (Button) finder.castView(view, R.id.gppl_ok, "field 'ok'");
    view = finder.findRequiredView(source, R.id.gppl_content, "field 'content'");
    target.content = (EditText) finder.castView(view, R.id.gppl_content, "field 'content'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ok = null;
    target.content = null;
  }
}
