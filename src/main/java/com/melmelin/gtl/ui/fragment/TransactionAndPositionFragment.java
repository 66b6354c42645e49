/*
 * Shows one user's list of instruction records, fetched page by page from a remote service, with
 * pull-to-refresh and load-more. onCreateView copies the ids from the host activity, builds the
 * list and starts the first fetch. getTransactionData asks for the current page, appends any
 * returned rows to the shared data list, advances page, and hands the whole list to the adapter.
 * The loading flag and data list are shared with setUserVisibleHint, so it starts a fetch only
 * while nothing is loaded or in flight. onRefresh resets page and data before fetching, while
 * onLoadMore just fetches the current page.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.SeasonGameModel;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.ActualWarShenMaActivity;
import com.melmelin.gtl.ui.activity.NbExpertContentActivity;
import com.melmelin.gtl.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 最近指令页面
 */
public class TransactionAndPositionFragment extends BaseFragment implements XListView.IXListViewListener {
    protected XListView xListView;
    private View view;
    /**
     * Sent as the user argument of every request; it stays empty until onCreateView copies it from
     * the host activity.
     */
    private String userid = "";
    private String sjid = "";
    /**
     * 1-based number of the next page to request. It advances only after a response that has at
     * least one row, so an empty page is asked for again on the next load-more; after pages 1 and
     * 2 both return rows, page is 3.
     */
    private int page = 1;
    /**
     * Holds rows from every loaded page in arrival order; each successful response passes this
     * list to the adapter.
     */
    private List<SeasonGameModel.SeasonGame> data = new ArrayList<>();
    private TransactionAdapter adapter;
    /**
     * True from the moment a request is sent until its success or failure callback runs.
     */
    private boolean loading = false;

    @Override
    protected View initView(LayoutInflater inflater) {
        // The layout is inflated in onCreateView, which this class overrides.
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_transaction_and_position, container, false);
        // The host must be NbExpertContentActivity; any other host throws ClassCastException on
        // this cast.
        NbExpertContentActivity mNbExpertContentActivity = (NbExpertContentActivity) getActivity();
        sjid = mNbExpertContentActivity.sjid;
        userid = mNbExpertContentActivity.userid;
        initUI();
        // A fetch starts here; setUserVisibleHint only fetches when nothing is loaded or in flight.
        getTransactionData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint may be called before onCreateView, while userid is still empty and
        // view is null; onCreateView does the first fetch in that case.
        if (getUserVisibleHint() && view != null && !loading && data.isEmpty()) {
            getTransactionData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /***
     * Description: 初始化控件
     */
    private void initUI() {
        xListView = (XListView) view.findViewById(R.id.xlistview);
        xListView.setXListViewListener(this);
        // Turns on the load-more footer, whose trigger reaches onLoadMore.
        xListView.setPullLoadEnable(true);
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * 设置适配数据
     */
    private void setViewTransactionAdapter(List<SeasonGameModel.SeasonGame> list) {
        // An empty list only reveals the empty view, then still falls through so the adapter is
        // created or refreshed with no rows.
        if (list == null || list.size() <= 0) {
            //添加一个空布局
            View emptyview = view.findViewById(R.id.listviewemptyview);
            emptyview.setVisibility(View.VISIBLE);
            xListView.setEmptyView(emptyview);
        }
        // The adapter is built once per list view and its rows are replaced afterwards, so the
        // scroll position is kept across page loads.
        if (adapter == null || xListView.getAdapter() == null) {
            adapter = new TransactionAdapter(getActivity(), R.layout.item_throw_name_fragment, list);
            xListView.setAdapter(adapter);
        } else {
            adapter.replaceAll(list);
        }
    }

    private void getTransactionData() {
        // Set before sending, so the visibility hook does not start a second request meanwhile.
        loading = true;
        WPRetrofitManager.builder().getHomeModel().tgsjs(page + "", userid, new Callback<SeasonGameModel>() {
            @Override
            public void success(SeasonGameModel seasonGameModel, Response response) {
                loading = false;
                // When the response is not a success, the rows already shown are kept and only the
                // toast and empty-view handling run.
                if (seasonGameModel.isSuccess()) {
                    if (seasonGameModel.rows != null && seasonGameModel.rows.size() > 0) {
                        // For example, page 1 returning 10 rows leaves 10 rows in data and page at
                        // 2.
                        page++;
                        data.addAll(seasonGameModel.rows);
                    } else {
                        // No rows: page is not advanced, and the adapter is still refreshed below
                        // with the unchanged data.
                        showToast("暂无更多数据");
                    }
                    setViewTransactionAdapter(data);
                } else {
                    showToast("获取失败");
                    // The empty view appears only when no rows are loaded at all, so a failed
                    // load-more leaves earlier pages visible.
                    if (data == null || data.size() <= 0) {
                        //添加一个空布局
                        View emptyview = view.findViewById(R.id.listviewemptyview);
                        emptyview.setVisibility(View.VISIBLE);
                        xListView.setEmptyView(emptyview);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Cleared on failure as well, so a later visibility change can fetch again.
                loading = false;
                showToast("获取失败");
                if (data == null || data.size() <= 0) {
                    //添加一个空布局
                    View emptyview = view.findViewById(R.id.listviewemptyview);
                    emptyview.setVisibility(View.VISIBLE);
                    xListView.setEmptyView(emptyview);
                }
            }
        });
    }


    class TransactionAdapter extends QuickAdapter<SeasonGameModel.SeasonGame> {

        public TransactionAdapter(Context context, int layoutResId, List<SeasonGameModel.SeasonGame> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, final SeasonGameModel.SeasonGame item) {
            helper.setText(R.id.tv_name, item.zqname);
            helper.setText(R.id.tv_name_nummber, item.zqdm);
            helper.setText(R.id.tv_time_nummber, item.wttime);
            helper.setText(R.id.tv_price_nummber, item.wtjg);
            helper.setText(R.id.tv_amount_nummber, item.wtsl);
            // cz is compared by calling equals on it, so it must be non-null; "0" gives the red
            // buy labels, and any other value gives the green sell labels.
            if (item.cz.equals("0")) {
                helper.setText(R.id.tv_price, "买入价格");
                helper.setText(R.id.tv_amount, "买入数量");
                helper.setTextColorRes(R.id.tv_price, R.color.red);
                helper.setTextColorRes(R.id.tv_amount, R.color.red);
            } else {
                helper.setText(R.id.tv_price, "卖出价格");
                helper.setText(R.id.tv_amount, "卖出数量");
                helper.setTextColorRes(R.id.tv_price, R.color.green);
                helper.setTextColorRes(R.id.tv_amount, R.color.green);
            }
            // The listener is set again on every bind, so a reused row always opens the item bound
            // to it now.
            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes zqdm without its first two characters as "code", e.g. "ab1234"
                    // becomes "1234"; a zqdm shorter than two characters throws.
                    context.startActivity(new Intent().putExtra("code", item.zqdm.substring(2, item.zqdm.length())).setClass(context, ActualWarShenMaActivity.class));
                }
            });
        }
    }


    /***
     * Description: 停止刷新/停止加载
     */
    private void resetState() {
        // Stops both the pull-to-refresh header and the load-more footer.
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Page and rows are reset before the request so refreshed results replace the old list
        // rather than being appended.
        page = 1;
        data.clear();
        getTransactionData();
        // Runs right after the request is sent, not when its response arrives.
        resetState();
    }

    @Override
    public void onLoadMore() {
        // Requests page as it stands, which is one past the last page that returned rows.
        getTransactionData();
        resetState();
    }
}
