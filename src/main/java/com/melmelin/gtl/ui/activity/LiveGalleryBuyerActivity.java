/*
 * Shows a pull-to-refresh list of subscribers for one gallery, fetched ten at a time. init reads
 * the gallery id from the intent's boxId extra; without a non-empty one, no request is ever made.
 * getBuyerData sends the current page, and setData replaces the rows on page 1 and appends on
 * later pages. onRefresh and onLoadMore change the shared page number before requesting again.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.LiveGalleryBuyerModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.adapter.LiveGalleryOrderAdapter;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.GetDataUtils;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.unti.alluntils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiveGalleryBuyerActivity extends BaseActionBarActivity implements XListView.IXListViewListener {


    @Bind(R.id.lv_gallery_buyer)
    XListView mBuyerLv;
    @Bind(R.id.listviewemptyview_gallery_buyer)
    View emptyview;

    private List<LiveGalleryBuyerModel.ResultBean> mList;
    private LiveGalleryOrderAdapter mAdapter;
    private int page = 1;

    /**
     * Stays empty unless boxId is present and non-empty; each request path checks it before
     * calling the server.
     */
    private String mGalleryId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_gallery_buyer);
        mTitleView.setText("全部订阅者");
        init();

    }

    private void init() {
        mList = new ArrayList<>();
        mBuyerLv.setXListViewListener(this);
        mBuyerLv.setPullLoadEnable(true);
        mBuyerLv.setPullRefreshEnable(true);
        if (getIntent().hasExtra("boxId") && !StringUtils.isEmpty(getIntent().getStringExtra("boxId"))) {
            mGalleryId = getIntent().getStringExtra("boxId");
            getBuyerData();
        }
    }

    private void setData(List<LiveGalleryBuyerModel.ResultBean> list) {


        // Appends only past page 1 with an adapter in place. Otherwise a new adapter wraps the
        // returned list, and the empty view is attached if that list is empty.
        if (1 != page && mAdapter != null && mList != null) {
            mList.addAll(list);
            mAdapter.addAll(list);
        } else {
            mList = list;
            mAdapter = new LiveGalleryOrderAdapter(this, R.layout.item_live_gallery_buyer, mList, true);
            if (mList == null || mList.size() == 0) {
                emptyview.setVisibility(View.VISIBLE);
                mBuyerLv.setEmptyView(emptyview);
            }
            mBuyerLv.setAdapter(mAdapter);
        }
    }

    private void getBuyerData() {
        if (!StringUtils.isEmpty(mGalleryId)) {
            WPRetrofitManager.builder().getHomeModel().getGalleryBuyerList(mGalleryId, "10", String.valueOf(page), new MyCallBack<LiveGalleryBuyerModel>() {

                @Override
                public void success(LiveGalleryBuyerModel liveGalleryBuyerModel, Response response) {
                    super.success(liveGalleryBuyerModel, response);
                    if (liveGalleryBuyerModel.result != null) {
                        setData(liveGalleryBuyerModel.result);
                        GetDataUtils.builder(LiveGalleryBuyerActivity.this).setRefreshShow(mBuyerLv,
                                mList, page);
                    } else {
                        // A null result past page 1 marks the end of the list and turns load-more
                        // off; on page 1 it changes nothing.
                        if (page != 1) {
                            showToast("无更多数据");
                            mBuyerLv.setPullLoadEnable(false);
                        }

                    }


                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    // Undoes onLoadMore's increment so the failed page is requested again next
                    // time, while page 1 stays 1. For example, a failure on page 2 leaves page at
                    // 1.
                    if (page > 1) {
                        page--;
                    }
                    emptyview.setVisibility(View.VISIBLE);
                    mBuyerLv.setEmptyView(emptyview);
                    ToastUtils.show(LiveGalleryBuyerActivity.this, error.getMessage());
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        mList.clear();
        // Re-enables load-more, which an end-of-data reply may have switched off.
        mBuyerLv.setPullLoadEnable(true);
        if (!StringUtils.isEmpty(mGalleryId)) {
            getBuyerData();
        }
    }

    @Override
    public void onLoadMore() {
        // The page rises before the request and falls back if the request fails.
        page++;
        if (!StringUtils.isEmpty(mGalleryId)) {
            getBuyerData();
        }
    }
}
