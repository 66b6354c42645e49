/*
 * Detects pull-to-refresh and load-more from the points where a touch goes down and up in
 * onTouchEvent, while still passing every event to ListView so scrolling works as usual. The
 * refreshing and loading flags stop a request from starting twice until the caller calls
 * stopRefresh or stopLoadMore. Both requests go to the one IXListViewListener and do nothing while
 * it is null. A tap on the footer also starts a load.
 */
package com.melmelin.gtl.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a header that refreshes when pulled down and a footer that loads the next page
 * when tapped or reached. The header is row 0, so item positions start at 1.
 */
public class XListView extends ListView {
    /**
     * It is compared with raw differences of getY, so it means 120 px at any screen density.
     */
    private static final float PULL_DISTANCE = 120;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private final TextView header;
    private final TextView footer;
    /**
     * pullRefresh and pullLoad are switches set by the caller. refreshing and loading mark a
     * request still in progress.
     */
    private boolean pullRefresh;
    private boolean pullLoad;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no ACTION_DOWN was seen, so an ACTION_UP without one triggers nothing.
     */
    private float downY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setVisibility(View.GONE);
        // The header is not selectable, and because it is row 0, getFirstVisiblePosition returns 0
        // only when the list is scrolled to the top.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setPadding(0, 24, 0, 24);
        footer.setGravity(android.view.Gravity.CENTER);
        footer.setText("查看更多");
        footer.setVisibility(View.GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        // The footer is shown only while loading is enabled. startLoadMore checks pullLoad again,
        // because the drag path does not depend on the footer being visible.
        footer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setRefreshTime(String time) {
        header.setText("最后更新:" + time);
    }

    /** The footer's text once a load ends, e.g. "查看更多" or "加载完成". */
    public void setStopLoadMore(String text) {
        // This does not clear loading, so the caller also has to call stopLoadMore.
        footer.setText(text);
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        // This only clears the flag. The footer keeps 正在加载... until setStopLoadMore gives it new
        // text.
        loading = false;
    }

    private void startLoadMore() {
        if (pullLoad && !loading && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The value is positive when the finger moved down. For example, down at 300 and
                // up at 450 gives 150, which is past 120, so a refresh starts if the list is at
                // its top.
                float pulled = ev.getY() - downY;
                if (downY >= 0 && getFirstVisiblePosition() == 0 && pulled > PULL_DISTANCE
                        && pullRefresh && !refreshing && listener != null) {
                    refreshing = true;
                    header.setVisibility(View.VISIBLE);
                    header.setText("正在刷新...");
                    listener.onRefresh();
                } else if (downY >= 0 && -pulled > PULL_DISTANCE && getLastVisiblePosition() >= getCount() - 1) {
                    startLoadMore();
                }
                // The reset means the next gesture must begin with its own ACTION_DOWN.
                downY = -1;
                break;
        }
        // Every event still reaches ListView, so a pull also scrolls and flings as usual.
        return super.onTouchEvent(ev);
    }
}
