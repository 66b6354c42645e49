/*
 * Shows a paged list of today-point entries from the home service, ten per request. onCreate sets
 * up the pull-to-refresh list and requests page 1. Each response goes through setData, which
 * builds a new adapter for page 1 and appends to the existing one for later pages; GetDataUtils
 * then updates the list's refresh state. Pull-to-refresh resets the page to 1 and load-more
 * advances it, and a failed load steps it back. Tapping a row opens HostLivePointContentActivity
 * with that entry's text, update time and host id.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.LiveTodayPointModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.GetDataUtils;
import com.melmelin.gtl.unti.alluntils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiveTodayPointActivity extends BaseActionBarActivity implements XListView.IXListViewListener{

    @Bind(R.id.lv_today_point)XListView mTadayPointLv;
    @Bind(R.id.listviewemptyview_today_point)View emptyview;
    private TodayPointAdapter mAdapter;
    private List<LiveTodayPointModel.ResultBean> mList;
    /**
     * 1-based page number sent to the server. onRefresh sets it to 1, onLoadMore adds one, and a
     * failed request subtracts one.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_today_point);
        mTitleView.setText("今日观点");
        init();
        getData();
    }
    private void init() {
        mList = new ArrayList<>();
        mTadayPointLv.setPullRefreshEnable(true);
        mTadayPointLv.setPullLoadEnable(true);
        mTadayPointLv.setXListViewListener(this);
    }

    private void setData(List<LiveTodayPointModel.ResultBean> rows) {
        // Rows are appended only past page 1 and only once an adapter exists; otherwise the branch
        // below replaces the adapter, so a refresh drops every earlier row.
        if (1 != page && mAdapter != null && mList != null) {
            // A later page with no rows leaves the list as it is.
            if (rows != null) {
                mList.addAll(rows);
                mAdapter.addAll(rows);
            }
        } else {
            // mList becomes the response list itself. A null or empty first page shows the empty
            // view instead of the list.
            mList = rows;
            mAdapter = new TodayPointAdapter(this, R.layout.item_live_today_point, mList);
            if (mList == null || mList.size() == 0) {
                emptyview.setVisibility(View.VISIBLE);
                mTadayPointLv.setEmptyView(emptyview);
            }
            mTadayPointLv.setAdapter(mAdapter);
        }
    }

    private void getData() {
        // The page size is fixed at "10", and both values go to the service as strings.
        WPRetrofitManager.builder().getHomeModel().getTodayPoint("10", String.valueOf(page), new MyCallBack<LiveTodayPointModel>() {
            @Override
            public void success(LiveTodayPointModel liveTodayPointModel, Response response) {
                // A null result on page 1 changes nothing and shows no toast. On a later page it
                // marks the end, so load-more stays off until the next refresh turns it back on.
                if (liveTodayPointModel.result != null) {
                    setData(liveTodayPointModel.result);
                    GetDataUtils.builder(LiveTodayPointActivity.this).setRefreshShow(mTadayPointLv, mList, page);
                } else {
                    if (page != 1) {
                        showToast("无更多数据");
                        mTadayPointLv.setPullLoadEnable(false);
                    }
                }
            }
            @Override
            public void failure(RetrofitError error) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; page never drops below 1.
                if (page > 1) {
                    page--;
                }
                ToastUtils.show(LiveTodayPointActivity.this,error.getMessage());
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Clears the rows held so far; the page-1 response then replaces both mList and the
        // adapter.
        mList.clear();
        // Re-enables load-more, which an earlier end-of-data response may have switched off.
        mTadayPointLv.setPullLoadEnable(true);
        getData();
    }

    @Override
    public void onLoadMore() {
        page++;
        getData();
    }

    private class TodayPointAdapter extends QuickAdapter<LiveTodayPointModel.ResultBean> {

        public TodayPointAdapter(Context context, int layoutResId, List<LiveTodayPointModel.ResultBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, final LiveTodayPointModel.ResultBean item) {
            helper.setText(R.id.tv_today_point_name, item.name);
            helper.setText(R.id.tv_today_point_content,item.todayPoint);
            helper.setText(R.id.tv_today_point_time,item.createTime + " " + item.createHours);
            Picasso.with(context).load(item.hostImage).into((ImageView) helper.getView(R.id.iv_today_point_avatar));
            // The listener is set again on every convert and captures this row's item, so a
            // recycled row view opens the entry it currently shows.
            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LiveTodayPointActivity.this, HostLivePointContentActivity.class).putExtra("content", item.todayPoint).putExtra("time", item.updateTime).putExtra("hostId", item.hostId));
                }
            });
        }
    }

}
