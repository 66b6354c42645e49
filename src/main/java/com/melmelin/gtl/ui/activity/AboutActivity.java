/*
 * Shows a titled screen with a back button and one line made of the app_name string, a space and
 * the version name read through AppVersionUtil.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.unti.AppVersionUtil;

/**
 * About the app: its name and version.
 */
public class AboutActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitleName("关于我们");
        setBackView(true);
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.app_name) + " " + AppVersionUtil.getVersionName(this));
    }
}
