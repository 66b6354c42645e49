/*
 * Shows a pull-to-refresh, paged list of advisor rows fetched with tgshowMany, under a header
 * image fetched with getad. onStart and pull-down both call onRefresh, which resets page to 1 and
 * calls getData, while pull-up calls getData with the current page. A response with rows goes to
 * setData, which builds a new adapter for page 1 and appends for later pages, and then page is
 * incremented, so page holds the next page to request. Each row's follow button calls getFocus,
 * and a successful follow triggers onRefresh so the list reloads with the updated follow state.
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

public class CxPubCircleHighestAttentionFragment extends BaseFragment implements XListView.IXListViewListener {

    private View view;
    private XListView listView;
    /**
     * Next page number to request. It is reset to 1 on refresh and raised only after a response
     * that carries rows, so an empty or failed page is requested again on the next load-more.
     */
    private int page = 1;
    private List<PubCircleModel.Rows> zbList = new ArrayList<>();
    /**
     * Sent unchanged as the sort argument of every tgshowMany request.
     */
    private String sort = "06";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // A root view kept from an earlier creation is detached from its old parent before a new
        // one is inflated, so the old view is not left attached to a container.
        if (view != null) {
            ViewGroup parentView = (ViewGroup) view.getParent();
            if (parentView != null) {
                parentView.removeView(view);
            }
        }
        view = inflater.inflate(R.layout.fragment_cx_pub_circle_highest_attention, container, false);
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
        // The header holds the ad image. Passing false as isSelectable keeps the header from
        // acting as a selectable list item.
        View headView = getActivity().getLayoutInflater().inflate(R.layout.item_image, null);
        ivAd = (ImageView) headView.findViewById(R.id.iv_ad);
        listView.addHeaderView(headView, null, false);
        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        page = 1;
        // The ad is fetched once for each view creation here, while list data is fetched from
        // onStart.
        getAd();
    }

    /**
     * Reloads on every start, from page 1, so returning to this screen does not append the next
     * page unasked.
     */
    @Override
    public void onStart() {
        super.onStart();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting page before getData makes setData replace the adapter rather than append to
        // it.
        page = 1;
        zbList.clear();
        getData();
    }

    @Override
    public void onLoadMore() {
        // Uses the page left by the last load that returned rows, so it requests the page after
        // the ones already shown.
        getData();
    }

    /**
     * 广告
     */
    private void getAd() {
        WPRetrofitManager.builder().getHomeModel()
                .getad("23", new Callback<AdModel>() {
                    @Override
                    public void success(AdModel adModel, Response response) {
                        // Only the first ad row is used. A false isSuccess, or a null or empty
                        // rows list, leaves the header untouched.
                        if (adModel.isSuccess() && adModel.rows != null && adModel.rows.size() > 0) {
                            // The callback can arrive after the fragment has detached, when
                            // getActivity returns null and Picasso would have no context.
                            if (getActivity() == null) {
                                return;
                            }
                            if (!TextUtils.isEmpty(adModel.rows.get(0).image)) {
                                if (adModel.rows.get(0).image.startsWith("http://")) {
                                    Picasso.with(getActivity()).load(adModel.rows.get(0).image)
                                            .error(R.drawable.tgad)
                                            .placeholder(R.drawable.tgad)
                                            .into(ivAd);
                                } else {
                                    Picasso.with(getActivity()).load(WPConfig.kBASEURL + adModel.rows.get(0).image)
                                            .error(R.drawable.tgad)
                                            .placeholder(R.drawable.tgad)
                                            .into(ivAd);
                                }

                            } else {
                                // An empty image name falls back to the bundled tgad drawable,
                                // which is also the placeholder and error image.
                                Picasso.with(getActivity()).load(R.drawable.tgad)
                                        .error(R.drawable.tgad)
                                        .placeholder(R.drawable.tgad)
                                        .into(ivAd);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }


    public void getData() {

        // The dialog is dismissed on both the success and the failure path.
        WPProgressHUD.showDialog(getActivity(), "加载中", true).show();
        WPRetrofitManager.builder().getHomeModel()
                .tgshowMany(page + "", sort, UserGlobal.getInstance().getUserid(), new MyCallBack<PubCircleModel>() {
                    @Override
                    public void success(PubCircleModel pubCircleModel, Response response) {
                        WPProgressHUD.disMissDialog();
                        // Both pull indicators are stopped whichever gesture started the request,
                        // and this happens before the activity check so they end even after a
                        // detach.
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        if (getActivity() == null) {
                            return;
                        }
                        if (!pubCircleModel.isSuccess()) {
                            return;
                        } else {
                            // setData runs before page++ so it still sees this response's page
                            // number. For example, after page 1 returns rows, page becomes 2 and
                            // the next load-more requests page 2.
                            if (pubCircleModel.rows != null && pubCircleModel.rows.size() > 0) {
                                setData(pubCircleModel.rows);
                                page++;
                            }
                            // page is still 1 here only when a first-page request returned no
                            // rows, because any rows would have just raised it to 2. The time uses
                            // the pattern M-d H:m, for example 3-7 9:5.
                            if (1 == page) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M-d H:m");
                                Date date = new Date(System.currentTimeMillis());
                                String refreshTime = simpleDateFormat.format(date).toString();
                                listView.setRefreshTime(refreshTime);
                            }

                            // An empty rows list sets the footer text to 加载完成. A null rows list,
                            // or any rows, sets it to 查看更多.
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
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        if (getActivity() == null) {
                            return;
                        }
                        // The empty view is shown only if nothing has been loaded yet, so a failed
                        // load-more keeps the rows already on screen.
                        if (datas == null || datas.size() == 0) {
                            View emptyview = view.findViewById(R.id.listviewemptyview);
                            emptyview.setVisibility(View.VISIBLE);
                            listView.setEmptyView(emptyview);
                        }
                    }
                });

    }

    /**
     * Rows currently shown. After a first page it is the same list object that was handed to the
     * adapter.
     */
    private List<PubCircleModel.Rows> datas;

    private CircleListAdapter circleListAdapter;

    public void setData(List<PubCircleModel.Rows> datas) {

        // A fresh adapter is built when this is the first page or when no earlier adapter or list
        // exists. Otherwise the new rows go to both the stored list and the adapter.
        if (1 == page || circleListAdapter == null || this.datas == null) {
            this.datas = datas;
            // For an empty first page, the list view's empty view is made visible.
            if (this.datas == null || this.datas.size() == 0) {
                View emptyview = view.findViewById(R.id.listviewemptyview);
                emptyview.setVisibility(View.VISIBLE);
                listView.setEmptyView(emptyview);
            }
            circleListAdapter = new CircleListAdapter(getActivity(), R.layout.itme_stock_circle, datas);
            listView.setAdapter(circleListAdapter);
        } else {
            this.datas.addAll(datas);
            circleListAdapter.addAll(datas);
        }

    }

    /**
     * Header image filled by getAd. It is assigned in init, which calls getAd only after this
     * assignment.
     */
    private ImageView ivAd;

    public void getFocus(String tgid) {

        WPRetrofitManager.builder().getHomeModel()
                .myCare(tgid, new MyCallBack<BaseModel>() {
                    @Override
                    public void success(BaseModel baseModel, Response response) {
                        // After a successful follow the whole list reloads from page 1, so the
                        // rows and their follow buttons are rebound from the fresh response.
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

    /**
     * Binds one advisor row: avatar, answer and follower counts, profit rate, follow state,
     * on-duty tag, and a row click that opens the advisor page.
     */
    public class CircleListAdapter extends QuickAdapter<PubCircleModel.Rows> {
        public CircleListAdapter(Context context, int layoutResId, List<PubCircleModel.Rows> data) {
            super(context, layoutResId, data);
        }


        @Override
        protected void convert(BaseAdapterHelper helper, final PubCircleModel.Rows item) {

            Picasso.with(context)
                    .load(ImageUrlHelper.formatUrl(item.tx))
                    .placeholder(R.drawable.touxiang_moren)
                    .into(((ImageView) helper.getView(R.id.iv_throwname_headpicture)));
            // Null or empty counts show as 0.
            helper.setText(R.id.tv_throwname_answer_nummmber, (item.jdcs != null && !item.jdcs.equals("")) ? item.jdcs : "0");
            helper.setText(R.id.tv_throwname_comments_nummmber, (item.fss != null && !item.fss.equals("")) ? item.fss : "0");
            helper.setVisible(R.id.tv_follow, true);
            helper.setVisible(R.id.tv_see, true);

            helper.setText(R.id.tv_thorwname_name, item.name == null ? "匿名" : item.name);
            helper.setText(R.id.tv_thorwname_type, item.szjg == null ? "暂无机构" : item.szjg);
            helper.setText(R.id.tv_qian_ming, item.tgqm == null ? "暂无个性签名" : item.tgqm);
            // A rate whose formatted text begins with a minus sign is shown in green, and any
            // other in throwname_text_red. The text itself is the same in both branches.
            if (ImageUrlHelper.formatText(item.sjsyll).startsWith("-")) {
                helper.setText(R.id.tv_throwname_profit_rate_nummber, ImageUrlHelper.formatText(item.sjsyll));
                helper.setTextColorRes(R.id.tv_throwname_profit_rate_nummber, R.color.green);
            } else {
                helper.setText(R.id.tv_throwname_profit_rate_nummber, ImageUrlHelper.formatText(item.sjsyll));
                helper.setTextColorRes(R.id.tv_throwname_profit_rate_nummber, R.color.throwname_text_red);
            }
            // Only a non-empty iscare updates the follow button. A value of 1 means already
            // followed, and that branch removes the click listener.
            if (!TextUtils.isEmpty(item.iscare)) {
                if (item.iscare.equals("1")) {
                    helper.setText(R.id.tv_follow, "已关注");
                    helper.setBackgroundRes(R.id.tv_follow, R.color.home_item_username);
                    helper.setOnClickListener(R.id.tv_follow, null);
                } else {
                    helper.setText(R.id.tv_follow, "关注");
                    helper.setBackgroundRes(R.id.tv_follow, R.drawable.shape_rect_red);
                    // The listener is set only on the not-followed branch. A recycled row that
                    // switches to "1" has its listener cleared in the branch above.
                    helper.setOnClickListener(R.id.tv_follow, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The follow state is checked again at click time against the item's
                            // current iscare. A user with no id is sent to login instead of
                            // getFocus being called.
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
            // The on-duty tag shows only when iszb is exactly 1. Putting the constant first keeps
            // a null iszb from throwing.
            if ("1".equals(item.iszb)) {
                helper.setText(R.id.tv_iszb, "值班中");
                helper.setVisible(R.id.tv_iszb, true);
            } else {
                helper.setVisible(R.id.tv_iszb, false);
            }

            // The row click checks first that the row has a tgid and then that a user is logged
            // in. Only then does it open ThrowNameActivity with the tgid passed as the tgid extra.
            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userid =UserGlobal.getInstance().getUserid();
                    String tgId = item.tgid;
                    if (StringUtils.isEmpty(tgId)){
                        showToast("暂无该投顾信息");
                    }else if (StringUtils.isEmpty(userid)){
                        showToast("请登录");
                        startActivity(new LoginIntent(getActivity()));
                    }else {
                        startActivity(new Intent().putExtra("tgid", tgId).setClass(getActivity(), ThrowNameActivity.class));
                    }
                }
            });
        }


    }
}
