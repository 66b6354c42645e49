/*
 * ButterKnife binder for CommentPaperActivity. After the base binder runs, it finds the required
 * R.id.webview view in source, casts it to BridgeWebView and assigns it to webView. unbind clears
 * that field after the base unbind. The quoted field descriptions appear in the error raised when
 * the view is missing or has the wrong type.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class CommentPaperActivity$$ViewBinder<T extends CommentPaperActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = (BridgeWebView) finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.webView = null;
  }
}
