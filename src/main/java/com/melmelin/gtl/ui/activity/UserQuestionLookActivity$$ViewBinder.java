/*
 * Binds UserQuestionLookActivity's reply list, input box and send button to its fields by id,
 * after the parent binder has run, and nulls them again on unbind. No click listener is attached
 * here; the activity registers the send button itself.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;
import com.melmelin.gtl.ui.widget.XListView;

public class UserQuestionLookActivity$$ViewBinder<T extends UserQuestionLookActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.xlistview, "field 'listView'");
    target.listView = finder.castView(view, R.id.xlistview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.et_send, "field 'etSend'");
    target.etSend = finder.castView(view, R.id.et_send, "field 'etSend'");
    // The view with id tv_send goes into the field tvStudySend. The activity's onClick matches on
    // R.id.tv_send, not on the field.
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvStudySend'");
    target.tvStudySend = finder.castView(view, R.id.tv_send, "field 'tvStudySend'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Fields are cleared only after the parent's unbind has run.
    target.listView = null;
    target.etSend = null;
    target.tvStudySend = null;
  }
}
