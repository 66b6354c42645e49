/*
 * Shows a pull-to-refresh, paged list of advisor rows fetched with sort code "03", with an ad
 * image as a non-selectable list header. onCreateView inflates the layout and init wires the
 * XListView and loads the ad; onStart calls onRefresh, which resets page to 1 and calls getData.
 * Each successful response goes to setData, which either replaces the list with a new adapter or
 * appends to it, depending on the shared page counter. Rows can be followed through getFocus,
 * which reloads page 1 on success, and tapping a row opens the advisor detail screen.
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

/**
 * Desc: 最高收益
 */

public class CxPubCircleHighestIncomeFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Number of the next page to request; it starts at 1, is set back to 1 by onRefresh and rises
     * only after a non-empty page arrives.
     */
    private int page = 1;
    private XListView listView;
    private View view;
    private List<PubCircleModel.Rows> zbList = new ArrayList<>();
    private ImageView ivAd;
    /**
     * Rows currently shown; replaced on a page-1 load and extended on later pages, and also
     * checked by getData's failure handler to decide whether to show the empty view.
     */
    private List<PubCircleModel.Rows> datas;
    private CircleListAdapter circleListAdapter;
    /**
     * Sent as the second argument of tgshowMany on every page request.
     */
    private String sort = "03";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If a view from an earlier onCreateView still exists, it is detached from its old parent
        // before a new one is inflated.
        if (view != null) {
            ViewGroup parentView = (ViewGroup) view.getParent();
            if (parentView != null) {
                parentView.removeView(view);
            }
        }
        view = inflater.inflate(R.layout.fragment_cx_pub_circle_highest_income, container, false);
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
        // The header is added here, before setData sets any adapter; passing false as the last
        // argument keeps the ad row from being selectable.
        View headView = getActivity().getLayoutInflater().inflate(R.layout.item_image, null);
        ivAd = (ImageView) headView.findViewById(R.id.iv_ad);
        listView.addHeaderView(headView, null, false);
        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        page = 1;
        getAd();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to the fragment reloads the list from page 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        zbList.clear();
        getData();
    }

    @Override
    public void onLoadMore() {
        getData();
    }

    private void getAd() {
        // Only the first ad row is used; a failed request is ignored and the header keeps its
        // current image.
        WPRetrofitManager.builder().getHomeModel().getad("23", new Callback<AdModel>() {
            @Override
            public void success(AdModel model, Response response) {
                if (model.isSuccess() && model.rows != null && model.rows.size() > 0) {
                    // A null activity means the fragment has been detached, so nothing is loaded
                    // into the header.
                    if (getActivity() != null) {
                        if (!TextUtils.isEmpty(model.rows.get(0).image)) {
                            if (model.rows.get(0).image.startsWith("http://")) {
                                Picasso.with(getActivity()).load(model.rows.get(0).image).error(R.drawable.tgad).placeholder(R.drawable.tgad).into(ivAd);
                            } else {
                                Picasso.with(getActivity()).load(WPConfig.kBASEURL + model.rows.get(0).image).error(R.drawable.tgad).placeholder(R.drawable.tgad).into(ivAd);
                            }
                        } else {
                            Picasso.with(getActivity()).load(R.drawable.tgad).error(R.drawable.tgad).placeholder(R.drawable.tgad).into(ivAd);
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 获取数据
     */
    public void getData() {
        // A progress dialog is shown for every request and dismissed in both callbacks.
        WPProgressHUD.showDialog(getActivity(), "请求中", true).show();
        WPRetrofitManager.builder().getHomeModel().tgshowMany(page + "",sort , UserGlobal.getInstance().getUserid(), new MyCallBack<PubCircleModel>() {
            @Override
            public void success(PubCircleModel pubCircleModel, Response response) {
                WPProgressHUD.disMissDialog();
                // The pull and load-more indicators are stopped before the activity check, so the
                // widget leaves its loading state even after the fragment is detached.
                listView.stopRefresh();
                listView.stopLoadMore();
                if (getActivity() == null) {
                    return;
                }
                // A response that is not successful leaves the list, the footer and page
                // unchanged.
                if (pubCircleModel.isSuccess()) {
                    if (pubCircleModel.rows != null && pubCircleModel.rows.size() > 0) {
                        setData(pubCircleModel.rows);
                        // page is raised only after setData has used it, so setData sees the
                        // number of the page it was given. After a refresh, page is 1; rows arrive
                        // and replace the list, and page becomes 2. The next load-more then
                        // requests "2" and appends.
                        page++;
                    }
                    if (1 == page) {
                        SimpleDateFormat format = new SimpleDateFormat("M-d H:m");
                        Date d1 = new Date(System.currentTimeMillis());
                        String time = format.format(d1);
                        listView.setRefreshTime(time);
                    }
                    // An empty page sets the footer to the finished text; null rows fall through
                    // to the "see more" text.
                    if (pubCircleModel.rows != null && pubCircleModel.rows.size() == 0) {
                        listView.setStopLoadMore("加载完成");
                    } else {
                        listView.setStopLoadMore("查看更多");
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                PLOG.jLog().e("erro");
                WPProgressHUD.disMissDialog();
                listView.stopRefresh();
                listView.stopLoadMore();
                // The empty view appears on failure only when no rows have been loaded yet, so
                // rows already on screen stay visible.
                if (getActivity() != null && (datas == null || datas.size() == 0)) {
                    View emptyView = view.findViewById(R.id.listviewemptyview);
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setEmptyView(emptyView);
                }

            }
        });
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<PubCircleModel.Rows> list) {
        // Appending needs a page past 1 plus an existing adapter and row list; if any of these is
        // missing, the list is rebuilt from this page alone.
        if (1 != page && circleListAdapter != null && datas != null) {
            datas.addAll(list);
            circleListAdapter.addAll(list);
        } else {
            datas = list;
            if (datas == null || datas.size() == 0) {
                View emptyView = view.findViewById(R.id.listviewemptyview);
                emptyView.setVisibility(View.VISIBLE);
                listView.setEmptyView(emptyView);
            }
            // A new adapter is created and set, which replaces every row shown before.
            circleListAdapter = new CircleListAdapter(getActivity(), R.layout.itme_stock_circle, list);
            listView.setAdapter(circleListAdapter);
        }
    }

    /**
     * Binds one advisor row to the itme_stock_circle layout, including its follow button and row
     * click.
     */
    public class CircleListAdapter extends QuickAdapter<PubCircleModel.Rows> {
        public CircleListAdapter(Context context, int layoutResId, List<PubCircleModel.Rows> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, final PubCircleModel.Rows item) {
            Picasso.with(context).load(ImageUrlHelper.formatUrl(item.tx)).placeholder(R.drawable.touxiang_moren).into((ImageView) helper.getView(R.id.iv_throwname_headpicture));
            // A null or empty count shows "0". A null name, institution or signature shows
            // placeholder text, but an empty string is shown as is.
            helper.setText(R.id.tv_throwname_answer_nummmber, (item.jdcs == null || item.jdcs.equals("")) ? "0" : item.jdcs);
            helper.setText(R.id.tv_throwname_comments_nummmber, (item.fss == null || item.fss.equals("")) ? "0" : item.fss);
            helper.setVisible(R.id.tv_follow, true);
            helper.setVisible(R.id.tv_see, true);
            helper.setText(R.id.tv_thorwname_name, (item.name == null) ? "匿名" : item.name);
            helper.setText(R.id.tv_thorwname_type, (item.szjg == null) ? "暂无机构" : item.szjg);

            helper.setText(R.id.tv_qian_ming, (item.tgqm == null) ? "暂无个性签名" : item.tgqm);


            //收益率 正数和负数
            if (ImageUrlHelper.formatText(item.sjsyll).startsWith("-")) {
                helper.setText(R.id.tv_throwname_profit_rate_nummber, ImageUrlHelper.formatText(item.sjsyll));
                helper.setTextColorRes(R.id.tv_throwname_profit_rate_nummber, R.color.green);
            } else {
                helper.setText(R.id.tv_throwname_profit_rate_nummber, ImageUrlHelper.formatText(item.sjsyll));
                helper.setTextColorRes(R.id.tv_throwname_profit_rate_nummber, R.color.throwname_text_red);
            }

            // iscare "1" shows the followed state and removes the click listener. Any other
            // non-empty value shows the follow button, which sends a user who is not logged in to
            // login and otherwise calls getFocus.
            if (!TextUtils.isEmpty(item.iscare)) {
                //是否已经关注了
                if (item.iscare.equals("1")) {
                    helper.setText(R.id.tv_follow, "已关注");
                    helper.setBackgroundRes(R.id.tv_follow, R.color.home_item_username);
                    helper.setOnClickListener(R.id.tv_follow, null);
                } else {
                    helper.setText(R.id.tv_follow, "关注");
                    helper.setBackgroundRes(R.id.tv_follow, R.drawable.shape_rect_red);
                    helper.setOnClickListener(R.id.tv_follow, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The follow state is checked again when the button is clicked.
                            if (!item.iscare.equals("1")) {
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

            // Comparing against the literal keeps this check null-safe when iszb is missing.
            if ("1".equals(item.iszb)) {
                helper.setText(R.id.tv_iszb, "值班中");
                helper.setVisible(R.id.tv_iszb, true);
            } else {
                helper.setVisible(R.id.tv_iszb, false);
            }

            //点击查看详情
            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uerId = UserGlobal.getInstance().getUserid();
                    String id = item.tgid;
                    if (StringUtils.isEmpty(id)) {
                        showToast("暂无该投顾信息");
                    } else if (StringUtils.isEmpty(uerId)) {
                        showToast("请登录");
                        startActivity(new LoginIntent(getActivity()));
                    } else {
                        startActivity(new Intent().putExtra("tgid", id).setClass(getActivity(), ThrowNameActivity.class));
                    }
                }
            });
        }
    }

    /**
     * 关注投顾
     *
     * @param tgId
     */
    public void getFocus(String tgId) {
        // On success the list reloads from page 1, so follow buttons show the state returned by
        // the server. A response that is not successful shows the server's errorMsg, and a network
        // failure shows a generic message.
        WPRetrofitManager.builder().getHomeModel().myCare(tgId, new MyCallBack<BaseModel>() {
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
