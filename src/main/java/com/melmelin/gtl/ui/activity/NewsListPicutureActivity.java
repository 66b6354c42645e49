package com.melmelin.gtl.ui.activity;

/**
 * Full-screen chart viewer: the "urls" extra holds the minute, day, week and month chart
 * addresses (entries may be null) and "imgPosition" the index of the chart to open on.
 */
public class NewsListPicutureActivity extends GalleryUrlActivity {

    @Override
    protected String[] getImageUrls() {
        return getIntent().getStringArrayExtra("urls");
    }

    @Override
    protected int getStartPosition() {
        // The gallery skips null entries and shifts the start page, so it still opens on the chart
        // at imgPosition.
        return getIntent().getIntExtra("imgPosition", 0);
    }
}
