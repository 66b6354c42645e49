/*
 * ButterKnife binder for LoginActivity. After the base binder runs, it assigns the account and
 * password EditTexts. It then attaches debounced click listeners that forward the login button and
 * the QQ, WeChat and Weibo entries to onLogin, qqOnClick, wxOnClick and wbOnClick. unbind clears
 * only the two EditText fields; the click listeners stay attached to their views.
 */
package com.melmelin.gtl.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity$$ViewBinder;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseActionBarActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.et_loading_acount, "field 'etLoadingAcount'");
        target.etLoadingAcount = finder.castView(view, R.id.et_loading_acount, "field 'etLoadingAcount'");
        view = finder.findRequiredView(source, R.id.et_loading_password, "field 'etLoadingPassword'");
        target.etLoadingPassword = finder.castView(view, R.id.et_loading_password, "field 'etLoadingPassword'");
        view = finder.findRequiredView(source, R.id.bt_loading_load, "method 'onLogin'");
        // DebouncingOnClickListener ignores a second click that arrives before the main thread has
        // run again, so a quick double tap calls onLogin only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLogin();
            }
        });
        // The three social entries are wired the same way. Each calls a package-visible handler on
        // the activity, which is why those handlers cannot be private.
        view = finder.findRequiredView(source, R.id.ll_qq, "method 'qqOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.qqOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_wx, "method 'wxOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.wxOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_wb, "method 'wbOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.wbOnClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.etLoadingAcount = null;
        target.etLoadingPassword = null;
    }
}
