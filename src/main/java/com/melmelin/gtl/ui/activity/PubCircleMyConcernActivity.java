/*
 * Shows the signed-in user's followed entries as a paged list, requesting pages of 10 rows through
 * the Retrofit myCareList call. The page number is the only shared state. onCreate, onRefresh and
 * onLoadMore all call getData with the current page. Its success callback passes the rows to
 * setData, which replaces the list when page is 1 and appends otherwise. Only after that does the
 * callback advance page. The nested QuickAdapter draws each row, and tapping a row opens
 * ThrowNameActivity with that row's tgid, or the login screen when no user id is stored.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.PubCircleModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的关注
 */
public class PubCircleMyConcernActivity extends BaseActionBarActivity implements XListView.IXListViewListener {
    private XListView listView;
    private MyCareListAdapter myCareListAdapter;

    /**
     * Next page to request. It starts at 1, onRefresh resets it to 1, and it is incremented only
     * after a successful response with at least one row, so an empty page leaves it as is and the
     * next load-more asks for the same page again.
     */
    private int page = 1;

    /**
     * Rows the click listener reads by position. On page 1 it is replaced by the server list,
     * which may be null, and later pages are appended to it.
     */
    private List<PubCircleModel.Rows> datas = new ArrayList<PubCircleModel.Rows>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_fill_overtation_no_refresh);
        setTitleName("关注", null, false);
        listView = (XListView) findViewById(R.id.lv_fill_overtation_no_refresh);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);

        // The first request uses page 1, so setData takes its replace branch and builds the
        // adapter.
        getData();
    }

    /**
     * 分页获取关注列表
     */
    private void getData() {
        // One progress dialog is shown per request, and both callbacks dismiss it.
        WPProgressHUD.showDialog(this, "获取中", true).show();
        WPRetrofitManager.builder().getHomeModel().myCareList(page, 10, new MyCallBack<PubCircleModel>() {
            @Override
            public void success(PubCircleModel pubCircleModel, Response response) {
                WPProgressHUD.disMissDialog();
                // When isSuccess is false nothing changes: the rows, the adapter and the page
                // number all stay as they were.
                if (pubCircleModel.isSuccess()) {
                    PLOG.jLog().i("---------------------- pubCircleModel.rows.size() ------>> " + (pubCircleModel.rows == null ? 0 : +pubCircleModel.rows.size()));
                    // setData must run before page++ because it reads page to choose between
                    // replacing and appending. For example, the first response is handled with
                    // page 1 (replace), then page becomes 2, and the next load-more response is
                    // appended.
                    setData(pubCircleModel.rows);
                    if (null != pubCircleModel.rows && pubCircleModel.rows.size() > 0) {
                        page++;
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                // On a network failure the current rows are kept, and the placeholder view is
                // attached as the list's empty view.
                View emptyview = findViewById(R.id.listemptyimageview);
                listView.setEmptyView(emptyview);
            }
        });
    }

    public void setData(List<PubCircleModel.Rows> list) {
        // The replace branch also runs for every page-1 response after a refresh, which discards
        // the previously loaded pages.
        if (datas == null || myCareListAdapter == null || page == 1) {
            datas = list;
            PLOG.jLog().i("---------------------- list.size() ------>> " + (list == null ? 0 : list.size()));
            // A null or empty first page makes the placeholder visible.
            if (datas == null || datas.size() == 0) {
                View emptyview = findViewById(R.id.listemptyimageview);
                emptyview.setVisibility(View.VISIBLE);
                listView.setEmptyView(emptyview);
            }
            PLOG.jLog().i("---------------------- datas.size() ------>> " + (datas == null ? 0 : datas.size()));
            myCareListAdapter = new MyCareListAdapter(this, R.layout.itme_stock_circle, list);
            listView.setAdapter(myCareListAdapter);
        } else {
            // A null later page is ignored. Otherwise the same rows go into both datas and the
            // adapter, so click positions index the rows on screen.
            if (list != null) {
                datas.addAll(list);
                myCareListAdapter.addAll(list);
            }
        }
        // A new listener is set on every setData call and replaces the previous one.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is never treated as a row, and a row's index is position - 1. For
                // example, tapping position 3 opens datas.get(2), and positions beyond the data
                // are ignored.
                if (datas != null && datas.size() > 0 && position > 0 && position - 1 < datas.size()) {
                    String userid = UserGlobal.getInstance().getUserid();
                    String tgid = datas.get(position - 1).tgid;
                    if (StringUtils.isEmpty(tgid)) {
                        showToast("暂无该投顾信息");
                    } else {
                        PLOG.jLog().e(">>>>>>>>>>>tgid>>>>>>>>>>>>" + tgid);
                        // A row with an empty tgid shows a toast; only a row with a tgid reaches
                        // this login check.
                        if (StringUtils.isEmpty(userid)) {
                            showToast("请登录");
                            startActivity(new LoginIntent(PubCircleMyConcernActivity.this));
                        } else {
                            startActivity(new Intent().putExtra("tgid", tgid).setClass(PubCircleMyConcernActivity.this, ThrowNameActivity.class));

                        }
                    }

                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The page is reset before fetching so the response replaces the list instead of appending
        // to it.
        page = 1;
        getData();
        // The refresh and load-more indicators are stopped right away, before the response
        // arrives.
        resetState();
    }

    @Override
    public void onLoadMore() {
        getData();
        resetState();
    }

    private void resetState() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * 关注的投顾列表
     */
    public class MyCareListAdapter extends QuickAdapter<PubCircleModel.Rows> {
        public MyCareListAdapter(Context context, int layoutResId, List<PubCircleModel.Rows> data) {
            super(context, layoutResId, data);
        }

        /**
         * Fills one row from a Rows item, putting fixed fallback text in place of missing fields.
         */
        @Override
        protected void convert(BaseAdapterHelper helper, PubCircleModel.Rows item) {
            // The placeholder drawable is shown until the image loads.
            Picasso.with(context).load(ImageUrlHelper.formatUrl(item.tx))
                    .placeholder(R.drawable.touxiang_moren)
                    .into((ImageView) helper.getView(R.id.iv_throwname_headpicture));
            //回答数量
            helper.setText(R.id.tv_throwname_answer_nummmber, item.jdcs != null && !item.jdcs.equals("") ? item.jdcs : "0");
            // A null or empty count is shown as "0".
            helper.setText(R.id.tv_throwname_comments_nummmber, item.fss != null && !item.fss.equals("") ? item.fss : "0");

            helper.setVisible(R.id.tv_see, true);
            //投顾名称
            helper.setText(R.id.tv_thorwname_name, item.name == null ? "匿名" : item.name);
            //所在机构
            helper.setText(R.id.tv_thorwname_type, item.szjg == null ? "暂无机构" : item.szjg);
            //个性签名
            helper.setText(R.id.tv_qian_ming, item.tgqm == null ? "暂无个性签名" : item.tgqm);
            //收益率
            if (ImageUrlHelper.formatText(item.sjsyll).startsWith("-")) {
                // A formatted rate that starts with "-" is drawn green, and any other value is
                // drawn red.
                helper.setText(R.id.tv_throwname_profit_rate_nummber, ImageUrlHelper.formatText(item.sjsyll));
                helper.setTextColorRes(R.id.tv_throwname_profit_rate_nummber, R.color.green);
            } else {
                helper.setTextColorRes(R.id.tv_throwname_profit_rate_nummber, R.color.red);
                helper.setText(R.id.tv_throwname_profit_rate_nummber, ImageUrlHelper.formatText(item.sjsyll));
            }

        }
    }
}
