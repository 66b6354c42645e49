/*
 * Shows a fixed screen from the fragment_stock_money layout with a hard-coded title set through
 * the base action-bar activity, and holds no state.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;

public class CxPubCircleActMoneyActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout named as a fragment layout is set here as the activity's whole content.
        setContentView(R.layout.fragment_stock_money);
        setTitleName("投顾点金","",false);
    }
}
