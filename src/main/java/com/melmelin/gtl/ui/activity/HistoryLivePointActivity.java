/*
 * Shows a paged list of a host's past points, requested ten rows at a time through hostTodayPoint.
 * onCreate reads the host id and calls init, which installs the refresh listener and loads the
 * first page; every later pull runs getData again. getData, the refresh listener and setmAdapter
 * share the page counter, which decides whether a reply replaces the list or extends it. Tapping a
 * row opens HostLivePointContentActivity for that row.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.HostTodayPointModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class HistoryLivePointActivity extends BaseActionBarActivity {

    @Bind(R.id.listview)
    PullToRefreshListView listView;

    private HistoryPointAdapter mAdapter;
    private List<HostTodayPointModel.ResultEntity> mData;
    /**
     * Next page to request. It starts at 1, a pull from the top resets it to 1, and each
     * successful non-empty page moves it up by one.
     */
    private int page = 1;
    private String rows="10";
    private String hostId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_live_point);
        setTitleName("往期观点", "", false);
        if (getIntent()!=null){
            // getStringExtra returns null when the extra is absent, so hostId then becomes null
            // instead of the empty default.
            hostId=getIntent().getStringExtra("hostId");
        }
        init();
    }

    private void init() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the top restarts at page 1, so setmAdapter rebuilds the list. A pull
                // from the bottom keeps the current page, so the reply is appended.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    page = 1;
                }
                getData();
            }
        });
        getData();
    }

    private void getData() {
        WPRetrofitManager.builder().getHomeModel().hostTodayPoint(hostId, rows, page, new MyCallBack<HostTodayPointModel>() {
            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                listView.onRefreshComplete();
                showToast("获取失败");
            }

            @Override
            public void success(HostTodayPointModel hostTodayPointModel, Response response) {
                super.success(hostTodayPointModel, response);
                listView.onRefreshComplete();
                if (hostTodayPointModel.isSuccess()){
                    setmAdapter(hostTodayPointModel.result);
                    // An empty or null page leaves the counter unchanged, so the next pull asks
                    // for the same page again.
                    if (hostTodayPointModel.result!=null&&hostTodayPointModel.result.size()>0){
                        page ++;
                    }
                }else {
                    showToast(hostTodayPointModel.errorMessage);
                }
            }
        });
    }

    private void setmAdapter(
            List<HostTodayPointModel.ResultEntity> data) {
        // Appends only when a list already exists and page is not 1. The first load requests page
        // 1, builds a new adapter here and then bumps page to 2. A pull from the bottom requests
        // page 2, appends in this branch and leaves page at 3.
        if (mAdapter != null && mData != null && page != 1) {
            if (data != null) {
                mAdapter.addAll(data);
                mData.addAll(data);
            }
        } else {
            mData = data;
            mAdapter = new HistoryPointAdapter(HistoryLivePointActivity.this,
                    R.layout.item_live_today_point, mData);
            listView.setAdapter(mAdapter);
        }
    }

    class HistoryPointAdapter extends QuickAdapter<HostTodayPointModel.ResultEntity> {

        public HistoryPointAdapter(Context context, int layoutResId, List<HostTodayPointModel.ResultEntity> data) {
            super(context, layoutResId, data);
        }
        @Override
        protected void convert(BaseAdapterHelper helper, final HostTodayPointModel.ResultEntity item) {
            helper.setImageUrl(R.id.iv_today_point_avatar, item.hostImage);
            helper.setText(R.id.tv_today_point_name, item.name);
            helper.setText(R.id.tv_today_point_content, item.todayPoint);
            helper.setText(R.id.tv_today_point_time, item.updateTime);
            // Passes todayPoint, updateTime and hostId as the content, time and hostId extras. The
            // detail screen checks the time extra to decide whether to offer editing.
            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(HistoryLivePointActivity.this,HostLivePointContentActivity.class)
                    .putExtra("content",item.todayPoint)
                    .putExtra("time",item.updateTime)
                    .putExtra("hostId",item.hostId));
                }
            });
        }
    }


}
