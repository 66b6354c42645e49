/*
 * Shows an image gallery screen; it only inflates its layout and sets the title, with no further
 * behaviour here.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;

/**
 * 图片查看
 */

public class BrowseImageActivity extends BaseActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_image);
        setTitleName("图库", null, false);

    }
}
