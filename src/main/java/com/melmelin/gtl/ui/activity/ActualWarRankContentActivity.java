/*
 * Shows one user's season ranking: a header with name, institution, avatar and two balances, above
 * a paged list of per-contest returns. onCreate reads the user and type from the intent and
 * requests page 1. Each reply fills the header and hands its rows to setData, which replaces or
 * extends the list according to the current page. Pull to refresh returns to page 1, and pulling
 * for more advances the page until it exceeds the page count derived from total.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.GrsylbModel;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

public class ActualWarRankContentActivity extends BaseActionBarActivity implements XListView.IXListViewListener {
    @Bind(R.id.xlist_view_game_content)
    XListView listView;

    @Bind(R.id.iv_throwname_headpicture)
    RoundedImageView ivPic;
    @Bind(R.id.iv_throwname_headpicture_small)
    RoundedImageView ivRank;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_stock_company)
    TextView tvCompany;
    @Bind(R.id.tv_sign_content)
    TextView tvSign;
    @Bind(R.id.tv_normal_money)
    TextView tvNormalMoney;
    @Bind(R.id.tv_game_money)
    TextView tvGameMoney;
    GameRankAdapter adapter;

    /**
     * Rows shown so far; page 1 replaces it with the reply's list, and later pages append to it.
     */
    private List<GrsylbModel.RowsEntity> list;
    private int page = 1;
    private String userid = null;
    /**
     * Row count reported by the server, which onLoadMore uses to work out how many pages exist.
     */
    private int total = 0;
    /**
     * Type sent on the first request. The intent's value replaces this default, and getStringExtra
     * returns null if the extra is missing.
     */
    private String mrlx = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_war_rank_content);
        setTitleName("赛季排行", "", false);
        if (getIntent() != null) {
            userid = getIntent().getStringExtra("userid");
            mrlx = getIntent().getStringExtra("mrlx");
        }
        // The bound fields must already be set when setContentView returns, since the list is used
        // right away.
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        list = new ArrayList<>();
        getData(userid, mrlx, page, null);
    }

    private void setData(List<GrsylbModel.RowsEntity> list1) {
        // Reads the page field, which onLoadMore has already advanced, to choose between replacing
        // and appending. A new adapter is set each time so the list shows all accumulated rows.
        if (page == 1) {
            list = list1;
        } else {
            list.addAll(list1);
        }
        adapter = new GameRankAdapter(this, R.layout.item_jiangbei, list);
        listView.setAdapter(adapter);
    }

    private void getData(String userid, String mrlx, int page, String rows) {
        PLOG.kLog().i("-------------------------------------------- position ---------->>" + userid + " mrlx " + mrlx);
        WPRetrofitManager.builder().getHomeModel().grsylb(userid, mrlx, page + "", rows, new retrofit.Callback<GrsylbModel>() {
            @Override
            public void success(GrsylbModel grsylbModel, Response response) {
                // Loading indicators stop before the reply is checked, so they also end on server
                // errors.
                stopLoad();
                if (grsylbModel.isSuccess()) {
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.

                    total = grsylbModel.total;
                    // Balances show "0" when missing, empty or starting with a minus sign;
                    // otherwise the text is parsed and shown with two decimals, so "12.5" becomes
                    // "12.50" and "-3" becomes "0".
                    if (grsylbModel.grinfo.sjsjb != null && !"".equals(grsylbModel.grinfo.sjsjb)) {
                        if (grsylbModel.grinfo.sjsjb.startsWith("-")) {
                            tvGameMoney.setText("0");
                        } else {
                            tvGameMoney.setText(decimalFormat.format((Float.parseFloat(grsylbModel.grinfo.sjsjb))));
                        }
                    } else {
                        tvGameMoney.setText("0");
                    }
                    if (grsylbModel.grinfo.ptsjb != null && !"".equals(grsylbModel.grinfo.ptsjb)) {
                        if (grsylbModel.grinfo.ptsjb.startsWith("-")) {
                            tvNormalMoney.setText("0");
                        } else {
                            tvNormalMoney.setText(decimalFormat.format(Float.parseFloat(grsylbModel.grinfo.ptsjb)));
                        }
                    } else {
                        tvNormalMoney.setText("0");
                    }
                    tvUserName.setText(grsylbModel.grinfo.username);
                    tvCompany.setText(grsylbModel.grinfo.szjg);
                    if (grsylbModel.grinfo.tx != null && !"".equals(grsylbModel.grinfo.tx)) {
                        // Absolute http links load as given; any other value is treated as a path
                        // under WPConfig.kBASEURL.
                        if(grsylbModel.grinfo.tx.startsWith("http://")) {
                            Picasso.with(ActualWarRankContentActivity.this).load(grsylbModel.grinfo.tx).into(ivPic);
                        }else{
                            Picasso.with(ActualWarRankContentActivity.this).load(WPConfig.kBASEURL+grsylbModel.grinfo.tx).into(ivPic);
                        }
                    }

                    // A reply without rows leaves the list unchanged but still updates the header.
                    if (grsylbModel.rows != null) {
                        setData(grsylbModel.rows);
                    }
                } else {
                    showToast(grsylbModel.errorMsg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                stopLoad();
                showToast("暂无数据");
            }
        });
    }

    class GameRankAdapter extends QuickAdapter<GrsylbModel.RowsEntity> {

        public GameRankAdapter(Context context, int layoutResId, List<GrsylbModel.RowsEntity> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, GrsylbModel.RowsEntity item) {
            helper.setText(R.id.tv_day_percent, item.rsy);
            helper.setText(R.id.tv_week_percent, item.zsy);
            helper.setText(R.id.tv_month_percent, item.ysy);
            helper.setText(R.id.tv_bisai, item.sjname);
            helper.setText(R.id.tv_jstime, item.jstime);
        }
    }

    private void stopLoad() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Refresh resets to the first page, so the list is replaced with a fresh page 1.
        page = 1;
        getData(userid, "1", page, "");
    }

    @Override
    public void onLoadMore() {
        page++;
        // Page count assumes ten rows per page and rounds up. For a total of 25, that gives 2 full
        // pages plus 1, so pages 2 and 3 load and the next pull only shows the toast.
        int tolal = total / 10;
        if (total % 10 > 0) {
            tolal = tolal + 1;
        }
        if (page <= tolal) {
            getData(userid, "1", page, "");
        } else {
            showToast("没有更多了");
        }
        // Stops the indicators at once; the request's callback calls stopLoad again when the reply
        // returns.
        stopLoad();
    }
}
