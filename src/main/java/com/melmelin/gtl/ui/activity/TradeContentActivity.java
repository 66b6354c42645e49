package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.GrsylbModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 交易详情, opened from the account panel of the trade page: the signed-in user's coins in the
 * practice and match areas and a paged list of the returns of each season played.
 */
public class TradeContentActivity extends BaseActionBarActivity implements XListView.IXListViewListener {
    private static final String ROWS = "10";

    private TextView tvName;
    private TextView tvNormalMoney;
    private TextView tvGameMoney;
    private TextView tvEmpty;
    private XListView listView;
    private TradeContentAdapter adapter;
    private List<GrsylbModel.RowsEntity> list = new ArrayList<>();
    private int page = 1;
    private int total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_content);
        setTitleName("交易详情", "", false);
        tvName = (TextView) findViewById(R.id.tv_trade_content_name);
        tvNormalMoney = (TextView) findViewById(R.id.tv_trade_content_normal_money);
        tvGameMoney = (TextView) findViewById(R.id.tv_trade_content_game_money);
        tvEmpty = (TextView) findViewById(R.id.tv_trade_content_empty);
        listView = (XListView) findViewById(R.id.xlist_trade_content);
        listView.setEmptyView(tvEmpty);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        adapter = new TradeContentAdapter(this, R.layout.item_trade_content, list);
        listView.setAdapter(adapter);

        if (StringUtils.isEmpty(UserGlobal.getInstance().getUserid())) {
            showToast("请登录");
            startActivity(new LoginIntent(this));
            finish();
            return;
        }
        getData();
    }

    /**
     * Requests one page of the user's season returns (type "1", the match area).
     */
    private void getData() {
        WPRetrofitManager.builder().getHomeModel().grsylb(UserGlobal.getInstance().getUserid(), "1", page + "", ROWS, new MyCallBack<GrsylbModel>() {
            @Override
            public void success(GrsylbModel grsylbModel, Response response) {
                stopLoad();
                if (!grsylbModel.isSuccess()) {
                    showToast(grsylbModel.errorMsg);
                    return;
                }
                total = grsylbModel.total;
                if (grsylbModel.grinfo != null) {
                    tvName.setText(grsylbModel.grinfo.username);
                    tvNormalMoney.setText("练习区金币:" + formatMoney(grsylbModel.grinfo.ptsjb));
                    tvGameMoney.setText("比赛区金币:" + formatMoney(grsylbModel.grinfo.sjsjb));
                }
                // Page 1 replaces the rows, later pages add to them.
                if (page == 1) {
                    list.clear();
                }
                if (grsylbModel.rows != null) {
                    list.addAll(grsylbModel.rows);
                }
                adapter.replaceAll(list);
                listView.setPullLoadEnable(list.size() < total);
            }

            @Override
            public void failure(RetrofitError error) {
                stopLoad();
                showToast("暂无数据");
            }
        });
    }

    /**
     * Two decimals; empty, unreadable or negative amounts show as "0".
     */
    private String formatMoney(String money) {
        if (StringUtils.isEmpty(money) || money.startsWith("-")) {
            return "0";
        }
        try {
            return new DecimalFormat("0.00").format(Float.parseFloat(money));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    private void stopLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        if (list.size() < total) {
            page++;
            getData();
        } else {
            stopLoad();
            showToast("没有更多了");
        }
    }

    class TradeContentAdapter extends QuickAdapter<GrsylbModel.RowsEntity> {

        public TradeContentAdapter(Context context, int layoutResId, List<GrsylbModel.RowsEntity> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, GrsylbModel.RowsEntity item) {
            helper.setText(R.id.tv_trade_content_season, item.sjname);
            helper.setText(R.id.tv_trade_content_time, item.jstime);
            helper.setText(R.id.tv_trade_content_day, "日收益:" + (item.rsy == null ? "0" : item.rsy));
            helper.setText(R.id.tv_trade_content_week, "周收益:" + (item.zsy == null ? "0" : item.zsy));
            helper.setText(R.id.tv_trade_content_month, "月收益:" + (item.ysy == null ? "0" : item.ysy));
        }
    }
}
