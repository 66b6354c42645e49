/*
 * Shows a fixed help layout under the base action bar, with no data loaded and no handlers of its
 * own.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;

public class ChooseMoneyHelpActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_money_help);
    }

}
