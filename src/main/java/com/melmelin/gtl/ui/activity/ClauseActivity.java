/*
 * Shows the activity_clause layout inside the base action-bar activity and does nothing more: it
 * sets no title and loads no data.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;

public class ClauseActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clause);

    }
}
