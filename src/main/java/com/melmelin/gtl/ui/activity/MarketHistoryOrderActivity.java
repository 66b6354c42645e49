/*
 * Shows the user's history orders in a list that supports pull-to-refresh and load-more, fetching
 * one page per request. page is the shared cursor: onRefresh resets it to 1 and onLoadMore
 * advances it. getData requests that page and, when a load-more fails, steps back so the next
 * attempt asks for the same page. setData decides whether a reply starts a new adapter or is
 * appended to the current one.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.HistoryOrderListModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MarketHistoryOrderActivity extends BaseActionBarActivity implements XListView.IXListViewListener {

    @Bind(R.id.lv_fill_overtation)
    protected XListView listView;
    private HistoryOrderAdapter historyOrderAdapter;
    private List<HistoryOrderListModel.Rows> datas;
    /**
     * Pages count from 1; page 1 means a fresh list, and any higher value means rows are appended.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_fill_overtation);
        setTitleName("历史订单", "", false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        getData();
    }

    public void getData() {
        WPProgressHUD.showDialog(this, "获取中", true);
        // The page is sent as a decimal string, and both callbacks dismiss the dialog shown above
        // first.
        WPRetrofitManager.builder().getHomeModel().exchangeGoods(page + "", new MyCallBack<HistoryOrderListModel>() {
            @Override
            public void success(HistoryOrderListModel historyOrderListModel, Response response) {
                WPProgressHUD.disMissDialog();
                if (historyOrderListModel.isSuccess()) {
                    setData(historyOrderListModel.rows);
                    // Only a page-1 reply stops the refresh header and stamps it with the time in
                    // unpadded M-d H:m form, so 09:05 shows as 9:5.
                    if (1 == page) {
                        listView.stopRefresh();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M-d H:m");
                        Date curDate = new Date(System.currentTimeMillis());
                        String date = simpleDateFormat.format(curDate);
                        listView.setRefreshTime(date);
                    } else {
                        listView.stopLoadMore();
                        if (historyOrderListModel.rows.size() <= 0) {
                            //没有更多数据了
                            listView.setStopLoadMore("加载完成");
                        } else {
                            listView.setStopLoadMore("加载更多");
                        }
                    }
                } else if (1 == page) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                    // Undoing onLoadMore's increment keeps page on the last page that loaded: a
                    // failed request for page 3 leaves page at 2, so the next load asks for 3
                    // again.
                    page--;
                }

            }


            @Override
            public void failure(RetrofitError retrofitError) {
                WPProgressHUD.disMissDialog();
                if (1 == page) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                    page--;
                }
                // The empty view is revealed on every failure, whatever page was requested.
                View ll_empty = findViewById(R.id.listviewemptyview);
                ll_empty.setVisibility(View.VISIBLE);
                listView.setEmptyView(ll_empty);
            }
        });
    }

    public void setData(List<HistoryOrderListModel.Rows> rows) {
        // Rows are appended only past page 1 onto an existing adapter. If page 1 came back empty,
        // no adapter exists, so a later page 2 takes the else branch and starts the adapter from
        // its own rows.
        if (1 != page && null != historyOrderAdapter && null != datas) {
            datas.addAll(rows);
            historyOrderAdapter.addAll(rows);
        } else {
            // An empty first page keeps any adapter set before and only reveals the empty view.
            if (rows.size() == 0) {
                View ll_empty = findViewById(R.id.listviewemptyview);
                ll_empty.setVisibility(View.VISIBLE);
                listView.setEmptyView(ll_empty);
                return;
            }
            datas = rows;
            historyOrderAdapter = new HistoryOrderAdapter(this, R.layout.item_market_history_order, rows);
            listView.setAdapter(historyOrderAdapter);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        page++;
        getData();
    }

    public class HistoryOrderAdapter extends QuickAdapter<HistoryOrderListModel.Rows> {


        public HistoryOrderAdapter(Context context, int layoutResId, List<HistoryOrderListModel.Rows> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, HistoryOrderListModel.Rows item) {
            helper.setText(R.id.tv_order_change, item.goodsName);
            helper.setText(R.id.tv_history_order_score_nummber, item.CONSUMPTIONINTEGRAL);
            helper.setText(R.id.tv_history_order_time, item.EXCHANGETIME);

            // STATE "0", "1" and "2" each get their own label; any other value, null included,
            // gets the last label.
            if ("0".equals(item.STATE)) {
                helper.setText(R.id.tv_order_send,"购买");
            } else if ("1".equals(item.STATE)){
                helper.setText(R.id.tv_order_send, "配送中");
            }else if ("2".equals(item.STATE)) {
                helper.setText(R.id.tv_order_send, "已完成");
            }else{
                helper.setText(R.id.tv_order_send,"未购买");
            }

        }

        /**
         * Returning false for every position makes no row clickable or selectable.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }
}
