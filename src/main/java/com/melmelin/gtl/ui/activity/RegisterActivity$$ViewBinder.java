/*
 * Binds RegisterActivity's completion button for ButterKnife: bind lets the base binder run first,
 * then looks up bt_register_complete and stores it in target.button, and unbind clears that field
 * after the base unbind.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> extends BaseActionBarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws an exception naming field 'button' if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.bt_register_complete, "field 'button'");
    target.button = finder.castView(view, R.id.bt_register_complete, "field 'button'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.button = null;
  }
}
