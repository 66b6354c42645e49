/*
 * Shows the activity_no_look layout with no behaviour of its own, extending AppCompatActivity
 * directly instead of the app's action bar base.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melmelin.gtl.R;

public class NoLookActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_look);
    }
}
