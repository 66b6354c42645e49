/*
 * Shows one category of goods in a pull-to-refresh grid inside the tabbed Market1Activity, ten
 * goods per page. onAttach takes the category from the host's tab titles, and loading starts
 * whenever the fragment is visible and its category is known. Pulling down resets page to 1 and
 * reloads, and pulling up asks for the next page. setData handles each usable response by
 * replacing the grid contents on page 1 and appending otherwise, and page is raised afterwards.
 */
package com.melmelin.gtl.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.GetGoodByType;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.Market1Activity;
import com.melmelin.gtl.ui.adapter.MarketAdapter;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MarketFragment extends BaseFragment {

    private View view;
    private PullToRefreshGridView gridView;
    private List<GetGoodByType.ListEntity> list;
    private MarketAdapter adapter;
    private Market1Activity context;
    private String getGoodType;
    private int page = 1;
    private int rows = 10;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a Market1Activity, otherwise the cast throws. The category is the one
        // of this fragment's own page.
        context = (Market1Activity) activity;
        getGoodType = context.titleNames[FragmentPagerItem.getPosition(getArguments())];
        // A page that is already visible when attached loads now, because any earlier
        // setUserVisibleHint call found no category yet.
        if (getUserVisibleHint()) {
            getData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // A view from an earlier onCreateView is detached from its old parent before a new one is
        // inflated.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        view = inflater.inflate(R.layout.fragment_market, container, false);
        initUI();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads each time the fragment becomes visible once its category is known (the first page
        // is shown before it is attached), so switching back to the tab fetches again at the
        // current page.
        if (getUserVisibleHint() && getGoodType != null) {
            getData();
        }
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    private void initUI() {
        gridView = (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid);
        //添加下拉刷新和上拉自动加载的监听
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils
                        .FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Resetting page makes setData replace the grid instead of appending to it.
                page = 1;
                getData();
                // The request is asynchronous, so the refresh indicator closes right after the
                // request is sent, not when data arrives; the same holds for the pull-up case.
                gridView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                getData();
                gridView.onRefreshComplete();
            }
        });

    }

    /**
     * Requests rows goods of getGoodType at the current page. Only a response with errorCode "0"
     * and non-null goods is used, and failures leave page unchanged.
     */
    private void getData() {
        WPRetrofitManager.builder().getHomeModel().getGoodByType(page, rows, getGoodType, new
                MyCallBack<GetGoodByType>() {

                    @Override
                    public void success(GetGoodByType getGoodByType, Response response) {
                        if (getGoodByType.errorCode.equals("0") && getGoodByType.goods != null) {
                            setData(getGoodByType.goods);
                            // Raised after setData, so setData still sees the requested page. The
                            // first response (page 1) replaces the contents, and pages 2, 3 and on
                            // append.
                            page++;
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    private void setData(List<GetGoodByType.ListEntity> data) {
        // A fresh adapter is built when nothing is shown yet or on page 1. Later pages are added
        // to both list and the adapter.
        if (list == null || adapter == null || page == 1) {
            list = data;
            adapter = new MarketAdapter(getActivity(), R.layout.item_market, list);
            gridView.setAdapter(adapter);
        } else {
            list.addAll(data);
            adapter.addAll(data);
        }
    }
}
