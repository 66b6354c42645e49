/*
 * Intent aimed at LoginActivity when built with a context; the no-argument form sets no target.
 */
package com.melmelin.gtl.base;

import android.content.Context;
import android.content.Intent;

import com.melmelin.gtl.ui.activity.LoginActivity;

public class LoginIntent extends Intent {
    public LoginIntent() {
        super();
    }

    public LoginIntent(Context packageContext) {
        super(packageContext, LoginActivity.class);
    }
}
