package com.melmelin.gtl.viewutil;

/**
 * Told by an ObservableScrollView each time its scroll position changes.
 */
public interface ScrollViewListener {

    /**
     * x and y are the new scroll offsets, oldx and oldy the ones before the change.
     */
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
