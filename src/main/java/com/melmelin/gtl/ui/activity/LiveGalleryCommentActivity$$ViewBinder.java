/*
 * Binds four views of the comment screen after the base binder runs: the comment list, its
 * empty-state view, the text box and the send label, casting each to its field's type where
 * needed. unbind nulls all four fields.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;
import com.melmelin.gtl.ui.widget.XListView;

public class LiveGalleryCommentActivity$$ViewBinder<T extends LiveGalleryCommentActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_gallery_comment, "field 'mCommentLv'");
    target.mCommentLv = finder.castView(view, R.id.lv_gallery_comment, "field 'mCommentLv'");
    view = finder.findRequiredView(source, R.id.listviewemptyview_gallery_comment, "field 'emptyview'");
    target.emptyview = view;
    // The input box and send label are required like the list, so a layout missing either one
    // makes binding throw.
    view = finder.findRequiredView(source, R.id.et_send, "field 'etSend'");
    target.etSend = finder.castView(view, R.id.et_send, "field 'etSend'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvStudySend'");
    target.tvStudySend = finder.castView(view, R.id.tv_send, "field 'tvStudySend'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mCommentLv = null;
    target.emptyview = null;
    target.etSend = null;
    target.tvStudySend = null;
  }
}
