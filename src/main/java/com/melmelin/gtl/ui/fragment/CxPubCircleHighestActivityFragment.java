/*
 * Shows a paged, pull-to-refresh list of advisor rows with an ad image as the list header, and
 * lets the user follow an advisor or open their detail screen. onCreateView inflates the layout
 * and calls init, which sets up the XListView and requests the ad; onStart then loads the first
 * page. getData requests the page held in page, passes non-empty results to setData, and then
 * advances page. setData builds a new adapter on the first page and appends on later pages.
 * onRefresh resets page to 1, and a successful follow triggers that same refresh.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.AdModel;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.PubCircleModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.ThrowNameActivity;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

public class CxPubCircleHighestActivityFragment extends BaseFragment implements XListView.IXListViewListener {
    private XListView listView;
    private View view;
    /**
     * Next page number to request: it starts at 1 and goes up by one after each response that has
     * rows, so page == 1 means the first page has not loaded yet.
     */
    private int page = 1;
    private List<PubCircleModel.Rows> zbList = new ArrayList<>();
    /**
     * Passed unchanged as the sort argument of every list request.
     */
    private String sort = "04";
    private CircleListAdapter circleListAdapter;
    /**
     * Rows loaded so far; setData appends to it on later pages, and failure() checks it to decide
     * whether to show the empty view.
     */
    private List<PubCircleModel.Rows> datas;
    private ImageView ivAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // view is per instance and is replaced on every onCreateView, so the old view is first
        // detached from any parent still holding it.
        if (view != null) {
            ViewGroup parentView = (ViewGroup) view.getParent();
            if (parentView != null) {
                parentView.removeView(view);
            }

        }
        view = inflater.inflate(R.layout.fragment_cx_pub_circle_highest_activity, container, false);
        init();
        return view;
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

    private void init() {
        listView = (XListView) view.findViewById(R.id.lv_fill_overtation);
        // The header is inflated with no root; passing false to addHeaderView keeps the ad row
        // from being selectable as a list item.
        View headView = getActivity().getLayoutInflater().inflate(R.layout.item_image, null);
        ivAd = (ImageView) headView.findViewById(R.id.iv_ad);
        listView.addHeaderView(headView, null, false);
        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Pull-down calls onRefresh and pull-up calls onLoadMore on this fragment.
        listView.setXListViewListener(this);
        // init() always starts from the first page; the list itself is requested in onStart, which
        // requests it again only while the first page has not loaded.
        page = 1;
        getAd();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment starts again, so the first page is requested only
        // while page is still 1. For example, once the first load returns 10 rows, page becomes 2
        // and later starts do not reload.
        if (1 == page) {
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // With page back at 1, setData builds a new adapter instead of appending, which replaces
        // the rows on screen.
        page = 1;
        zbList.clear();
        getData();
    }

    @Override
    public void onLoadMore() {


        // page already points at the next unread page, because success advances it after each page
        // that has rows.
        getData();
    }

    private void getAd() {
        // Only the first ad row's image is used; if the request fails, the header keeps its
        // current image.
        WPRetrofitManager.builder().getHomeModel().getad("23", new Callback<AdModel>() {
            @Override
            public void success(AdModel adModel, Response response) {
                // The getActivity check avoids calling Picasso with a null context after the
                // fragment has detached.
                if (adModel.isSuccess() && adModel.rows != null && adModel.rows.size() > 0 && getActivity() != null) {
                    if (!TextUtils.isEmpty(adModel.rows.get(0).image)) {
                        if (adModel.rows.get(0).image.startsWith("http://")) {
                            Picasso.with(getActivity()).load(adModel.rows.get(0).image).error(R.drawable.tgad).placeholder(R.drawable.tgad).into(ivAd);
                        } else {
                            Picasso.with(getActivity()).load(WPConfig.kBASEURL + adModel.rows.get(0).image).error(R.drawable.tgad).placeholder(R.drawable.tgad).into(ivAd);
                        }
                    } else {
                        Picasso.with(getActivity()).load(R.drawable.tgad).error(R.drawable.tgad).placeholder(R.drawable.tgad).into(ivAd);
                    }


                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    public void getData() {
        // The progress dialog is shown before each request and dismissed in both callbacks.
        WPProgressHUD.showDialog(getActivity(), "请求中", true).show();
        WPRetrofitManager.builder().getHomeModel().tgshowMany(page + "", sort, UserGlobal.getInstance().getUserid(), new MyCallBack<PubCircleModel>() {
            @Override
            public void success(PubCircleModel pubCircleModel, Response response) {

                WPProgressHUD.disMissDialog();
                // Both pull indicators are stopped before the getActivity check, so they stop even
                // if the fragment has detached.
                listView.stopRefresh();
                listView.stopLoadMore();
                if (getActivity() == null) {
                    return;
                }
                if (pubCircleModel.isSuccess()) {
                    // setData runs before page++, so inside setData page is still the number of
                    // the page these rows belong to. An empty page leaves page unchanged, so the
                    // next load-more asks for the same page.
                    if (pubCircleModel.rows != null && pubCircleModel.rows.size() > 0) {
                        setData(pubCircleModel.rows);
                        page++;
                    }
                    // This check runs after the increment, so it holds only when a page-1 request
                    // returned no rows. The time is formatted as month-day hour:minute without
                    // zero padding.
                    if (1 == page) {
                        SimpleDateFormat format = new SimpleDateFormat("M-d H:m");
                        Date dt = new Date(System.currentTimeMillis());
                        String refreshtime = format.format(dt);
                        listView.setRefreshTime(refreshtime);
                    }
                    // A rows list that is non-null but empty switches the footer to the finished
                    // text; null or non-empty rows set the more-to-load text.
                    if (pubCircleModel.rows != null && pubCircleModel.rows.size() == 0) {
                        listView.setStopLoadMore("加载完成");
                    } else {
                        listView.setStopLoadMore("查看更多");
                    }
                    WPProgressHUD.disMissDialog();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                PLOG.jLog().e("erro");

                WPProgressHUD.disMissDialog();
                if (getActivity() == null) {
                    return;
                }
                // The empty view appears only when nothing has loaded yet, so a failed load-more
                // keeps the rows already shown.
                if (datas == null || datas.size() == 0) {

                    View emptyview = view.findViewById(R.id.listviewemptyview);
                    emptyview.setVisibility(View.VISIBLE);
                    listView.setEmptyView(emptyview);
                }
            }
        });


    }

    public void setData(List<PubCircleModel.Rows> list) {
        // Appending needs page above 1 and an existing adapter and list; otherwise the list is
        // replaced. For example, page-2 rows arriving with page == 2 are added to both datas and
        // the adapter.
        if (1 != page && circleListAdapter != null && datas != null) {
            datas.addAll(list);
            circleListAdapter.addAll(list);
        } else {
            datas = list;
            if (datas == null || datas.size() == 0) {
                View emptyview = view.findViewById(R.id.listviewemptyview);
                emptyview.setVisibility(View.VISIBLE);
                listView.setEmptyView(emptyview);
            }
            // A new adapter drops all earlier rows; this is how a refresh clears the list.
            circleListAdapter = new CircleListAdapter(getActivity(), R.layout.itme_stock_circle, list);
            listView.setAdapter(circleListAdapter);
        }
    }

    public class CircleListAdapter extends QuickAdapter<PubCircleModel.Rows> {
        public CircleListAdapter(Context context, int layout, List<PubCircleModel.Rows> data) {
            super(context, layout, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, final PubCircleModel.Rows item) {
            Picasso.with(context).load(ImageUrlHelper.formatUrl(item.tx)).placeholder(R.drawable.touxiang_moren).into((ImageView) helper.getView(R.id.iv_throwname_headpicture));

            // A null or empty count is shown as "0".
            helper.setText(R.id.tv_throwname_answer_nummmber, item.jdcs != null && !item.jdcs.equals("") ? item.jdcs : "0");
            helper.setText(R.id.tv_throwname_comments_nummmber, item.fss != null && !item.fss.equals("") ? item.fss : "0");
            helper.setVisible(R.id.tv_follow, true);
            helper.setVisible(R.id.tv_see, true);
            helper.setText(R.id.tv_thorwname_name, item.name == null ? "匿名" : item.name);
            helper.setText(R.id.tv_thorwname_type, item.szjg == null ? "暂无机构" : item.szjg);
            helper.setText(R.id.tv_qian_ming, item.tgqm == null ? "暂无个性签名" : item.tgqm);

            // Rates whose formatted text starts with "-" are shown in green; any other rate is
            // shown in the red text colour.
            if (ImageUrlHelper.formatText(item.sjsyll).startsWith("-")) {
                helper.setText(R.id.tv_throwname_profit_rate_nummber, ImageUrlHelper.formatText(item.sjsyll));
                helper.setTextColorRes(R.id.tv_throwname_profit_rate_nummber, R.color.green);
            } else {
                helper.setText(R.id.tv_throwname_profit_rate_nummber, ImageUrlHelper.formatText(item.sjsyll));
                helper.setTextColorRes(R.id.tv_throwname_profit_rate_nummber, R.color.throwname_text_red);
            }
            // For a followed advisor the listener is set to null, so a reused row view does not
            // keep a follow listener from an earlier item.
            if (!TextUtils.isEmpty(item.iscare)) {
                if (item.iscare.equals("1")) {
                    helper.setText(R.id.tv_follow,"已关注");
                    helper.setBackgroundRes(R.id.tv_follow,R.color.home_item_username);
                    helper.setOnClickListener(R.id.tv_follow, null);
                } else {
                    helper.setText(R.id.tv_follow,"关注");
                    helper.setBackgroundRes(R.id.tv_follow, R.drawable.shape_rect_red);
                    helper.setOnClickListener(R.id.tv_follow, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.iscare.equals("1")) {
                            } else {
                                // A user who is not logged in is sent to the login screen instead
                                // of sending the follow request.
                                if (StringUtils.isEmpty(UserGlobal.getInstance().getUserid())) {
                                    context.startActivity(new LoginIntent(context));
                                } else {
                                    getFocus(item.tgid);
                                }
                            }

                        }
                    });
                }

            }
            // The duty badge is shown only when iszb equals "1" and is hidden otherwise, which
            // also resets recycled rows.
            if (item.iszb.equals("1")) {
                helper.setText(R.id.tv_iszb, "值班中");
                helper.setVisible(R.id.tv_iszb, true);
            } else {
                helper.setVisible(R.id.tv_iszb, false);
            }

            // A click on the whole row checks for a missing advisor id first, then a missing
            // login, and only then opens ThrowNameActivity with the id in the "tgid" extra.
            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String userid = UserGlobal.getInstance().getUserid();
                    String tgid = item.tgid;
                    if (StringUtils.isEmpty(tgid)) {
                        showToast("暂无该投顾信息");
                    } else if (StringUtils.isEmpty(userid)) {
                        showToast("请登录");
                        startActivity(new LoginIntent(getActivity()));
                    } else {
                        startActivity(new Intent().putExtra("tgid", tgid).setClass(getActivity(), ThrowNameActivity.class));
                    }

                }
            });

        }
    }

    /**
     * Sends a follow request for the advisor. On success it reloads from page 1, so each row's
     * iscare state is fetched again; a rejected request shows the server's errorMsg.
     */
    public void getFocus(String tgId) {
        WPRetrofitManager.builder().getHomeModel()
                .myCare(tgId, new MyCallBack<BaseModel>() {
                    @Override
                    public void success(BaseModel baseModel, Response response) {
                        if (baseModel.isSuccess()) {
                            showToast("关注成功");
                            onRefresh();
                        } else {
                            showToast(baseModel.errorMsg);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showToast("操作失败");
                    }
                });
    }


}
