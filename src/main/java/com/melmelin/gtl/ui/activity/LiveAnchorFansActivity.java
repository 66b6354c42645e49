/*
 * Shows a paged list of the fans of one host, whose id arrives as the "hostId" extra; with no
 * extra nothing is ever requested. Each request asks for page `page` at ten rows, and the success
 * callback hands the rows to setData. setData either installs them as a new list and adapter or
 * appends them to the current list. Pull-to-refresh resets page to 1 and clears the list before
 * refetching. Load-more raises page first, and a failed request lowers it again and shows the
 * empty view.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.LiveFansModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.adapter.AnchorFansAdapter;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.GetDataUtils;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.unti.alluntils.ToastUtils;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiveAnchorFansActivity extends BaseActionBarActivity implements XListView.IXListViewListener {
    @Bind(R.id.lv_live_anchor_fans)
    XListView mFansLv;
    @Bind(R.id.listviewemptyview)
    View emptyview;
    private AnchorFansAdapter mAdapter;
    private List<LiveFansModel.ResultEntity.ListEntity> mList;

    /**
     * 1-based. Page 1 makes setData replace the list instead of appending to it.
     */
    private int page = 1;
    /**
     * Stays empty unless the extra is present; onRefresh and onLoadMore skip the request while it
     * is empty.
     */
    private String hostId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_anchor_fans);
        mTitleView.setText("粉丝列表");
        init();
    }

    private void init() {
        mList = new ArrayList<>();

        mFansLv.setPullLoadEnable(true);
        mFansLv.setPullRefreshEnable(true);
        mFansLv.setXListViewListener(this);

        if (getIntent().hasExtra("hostId")) {
            hostId = getIntent().getStringExtra("hostId");
            getFansData(hostId);
        }
    }

    private void setData(List<LiveFansModel.ResultEntity.ListEntity> rows) {
        // Appends only past page 1 with an adapter already built. For example, page 2 after a
        // successful page 1 adds its rows to mList. Every other case, including page 1 after a
        // refresh, installs rows as a fresh list and adapter.
        if (1 != page && null != mAdapter && null != mList) {
            mList.addAll(rows);
            mAdapter.notifyDataSetChanged();
        } else {
            mList = rows;
            mAdapter = new AnchorFansAdapter(LiveAnchorFansActivity.this, mList, true);
            // The empty view is attached only when the replacing page has no rows.
            if (mList == null || mList.size() == 0) {
                emptyview.setVisibility(View.VISIBLE);
                mFansLv.setEmptyView(emptyview);
            }
            mFansLv.setAdapter(mAdapter);
        }
    }

    private void getFansData(String id) {
        // Both callbacks dismiss this dialog.
        WPProgressHUD.showDialog(this, "加载中..", false).show();
        // The page size is fixed at "10" and page is sent as text; page 3, for example, sends "3".
        WPRetrofitManager.builder().getHomeModel().getFansList(id, "10", String.valueOf(page), new MyCallBack<LiveFansModel>() {
            @Override
            public void success(LiveFansModel liveFansModel, Response response) {
                WPProgressHUD.disMissDialog();
                // A null list past page 1 marks the end: load-more stays off until onRefresh turns
                // it back on. A null list on page 1 leaves the screen unchanged.
                if (null != liveFansModel.result.list) {
                    setData(liveFansModel.result.list);
                    GetDataUtils.builder(LiveAnchorFansActivity.this).setRefreshShow(mFansLv, mList, page);
                } else if (page != 1) {
                    showToast("无更多数据");
                    mFansLv.setPullLoadEnable(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                // Undoes the increment from onLoadMore so the next pull asks for the same page;
                // page never drops below 1.
                if (page > 1) {
                    page--;
                }
                emptyview.setVisibility(View.VISIBLE);
                mFansLv.setEmptyView(emptyview);
                ToastUtils.show(LiveAnchorFansActivity.this, error.getMessage());
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        if (!StringUtils.isEmpty(hostId)) {
            // Clearing the list the current adapter still wraps empties the visible rows before
            // the reply arrives.
            mList.clear();
            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
            // Re-enables load-more in case an earlier end-of-data turned it off.
            mFansLv.setPullLoadEnable(true);
            getFansData(hostId);
        }
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request and lowered again on failure, so the next attempt
        // asks for the same page.
        page++;
        if (!StringUtils.isEmpty(hostId)) {
            getFansData(hostId);
        }
    }
}
