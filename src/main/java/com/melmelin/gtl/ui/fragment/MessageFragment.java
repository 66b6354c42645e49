/*
 * Shows a paged list of the entries returned by myCareList in an XListView with pull-to-refresh
 * and load-more, ten per request. Every onResume fetches at the current page. A refresh first
 * resets page to 1, and load-more fetches at the current page. setDataTouGu replaces the list on
 * page 1 and appends afterwards, and it shows the im_tougu view when the first page is empty or a
 * request fails. TouGuAdapter fills each row with fallback text for missing fields and shows the
 * trade and article sections only when their data is present.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.PubCircleModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.ThrowNameActivity;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;

import java.util.ArrayList;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MessageFragment extends BaseFragment implements XListView.IXListViewListener {

    private XListView scrollListViewTouGu;
    private TouGuAdapter touGuAdapter;
    private int page = 1;
    private List<PubCircleModel.Rows> datas = new ArrayList<>();
    /**
     * The inflated view of this fragment instance; it is detached from its old parent before a
     * new inflate.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        try {
            view = inflater.inflate(R.layout.message, container, false);
        } catch (InflateException e) {
        }
        scrollListViewTouGu = (XListView) view.findViewById(R.id.meassage_tougu);
        scrollListViewTouGu.setXListViewListener(this);
        scrollListViewTouGu.setPullLoadEnable(true);//设置全局的支持上拉下拉
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        TouGuGetData();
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

    /**
     * Page advances only after non-empty rows, so an empty or failed response makes the next call
     * ask for the same page again.
     */
    public void TouGuGetData() {
        WPRetrofitManager.builder().getHomeModel().myCareList(page, 10, new MyCallBack<PubCircleModel>() {
            @Override
            public void success(PubCircleModel pubCircleModel, Response response) {
                // A response whose isSuccess is false is dropped with no message and no change of
                // page.
                if (pubCircleModel.isSuccess()) {
                    PLOG.jLog().e("===lis===guanzhu" + pubCircleModel.rows);
                    setDataTouGu(pubCircleModel.rows);
                    // The null check comes after rows has already been passed on; the page only
                    // advances when rows came back.
                    if (pubCircleModel.rows != null && pubCircleModel.rows.size() > 0) {
                        page++;
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The placeholder becomes the list's empty view; AdapterView then keeps it visible
                // only while the list has no items.
                if (view != null && scrollListViewTouGu != null) {
                    View emptyview = view.findViewById(R.id.im_tougu);
                    emptyview.setVisibility(View.VISIBLE);
                    scrollListViewTouGu.setEmptyView(emptyview);
                }
            }
        });
    }

    private void setDataTouGu(List<PubCircleModel.Rows> list) {
        // Skips the update when the fragment has no activity or view, since a response can arrive
        // after either is gone.
        if (getActivity() != null) {
            if (view != null) {
                // Appends only past page 1 with an existing adapter and list. Because this runs
                // before page is raised, a page-1 response always takes the replace branch.
                if (touGuAdapter != null && datas != null && page != 1) {
                    if (list != null) {
                        touGuAdapter.addAll(list);
                        datas.addAll(list);
                    }
                } else {
                    // datas becomes the response list itself, possibly null or empty. In that case
                    // no adapter is built and the empty view is shown, and appending stays off
                    // until a later page-1 load builds an adapter.
                    datas = list;
                    if (datas != null && datas.size() != 0) {
                        touGuAdapter = new TouGuAdapter(getActivity(), R.layout.item_message, datas);
                        PLOG.jLog().e("===lis===guanzhu" + touGuAdapter);
                        scrollListViewTouGu.setAdapter(touGuAdapter);
                    } else {
                        View emptyview = view.findViewById(R.id.im_tougu);
                        emptyview.setVisibility(View.VISIBLE);
                        scrollListViewTouGu.setEmptyView(emptyview);
                    }
                }
                scrollListViewTouGu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    }
                });
            }
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        TouGuGetData();
        // Both the refresh header and the load-more footer are stopped right after the request is
        // sent, before its data arrives.
        resetState();
    }

    @Override
    public void onLoadMore() {
        TouGuGetData();
        resetState();
    }

    private void resetState() {
        scrollListViewTouGu.stopRefresh();// 停止刷新操作
        scrollListViewTouGu.stopLoadMore();// 停止加载更多操作
    }

    private class TouGuAdapter extends QuickAdapter<PubCircleModel.Rows> {

        public TouGuAdapter(Context context, int layoutResId, List<PubCircleModel.Rows> data) {
            super(context, layoutResId, data);
        }

        /**
         * QuickAdapter reuses row views, so each optional part is shown or hidden explicitly here
         * rather than left over from a previous item.
         */
        @Override
        protected void convert(BaseAdapterHelper helper, final PubCircleModel.Rows item) {

            helper.setVisible(R.id.item_message_tougu_pts, false);
            // The avatar url goes through formatUrl, and the default avatar shows while the image
            // loads.
            Picasso.with(getActivity()).load(ImageUrlHelper.formatUrl(item.tx)).placeholder(R.drawable
                    .touxiang_moren).into((ImageView) helper.getView().findViewById(R.id.iv_pic_title));

            // A missing name, institution or count gets fixed fallback text instead of null.
            helper.setText(R.id.tv_people_name, item.name == null ? "匿名:" : item.name);
            helper.setText(R.id.tv_bond_name, item.szjg == null ? "无机构" : item.szjg);
            helper.setText(R.id.tv_attention_rate, item.fss == null ? "0" : item.fss);
            helper.setText(R.id.tv_answer_investor_quest, item.jdcs == null ? "0" : item.jdcs);
            helper.setText(R.id.tv_earnings_rate, ImageUrlHelper.formatText(item.sjsyll));
            // A leading minus shows the rate in green, anything else (including no rate) in red.
            if (item.sjsyll != null && item.sjsyll.startsWith("-")) {
                helper.setTextColorRes(R.id.tv_earnings_rate, R.color.green);
            } else {
                helper.setTextColorRes(R.id.tv_earnings_rate, R.color.red);
            }

            helper.setVisible(R.id.item_message_tougu_pts, false);
            helper.setVisible(R.id.line1, false);

            // sjsgp is checked before zqname is read. The row is shown only when zqname is
            // set and not empty.
            if (item.sjsgp != null && !"".equals(item.sjsgp.zqname) && item.sjsgp.zqname != null) {
                helper.setVisible(R.id.item_message_tougu_sjs, true);
                helper.setVisible(R.id.line2, true);
                // Each trade field shows "0" instead of its value when sjsyll is null or the
                // literal string "null"; the price also needs wtjg to be non-null and not "null".
                // For example, sjsyll "null" shows "0" in all five fields.
                helper.setText(R.id.sjs_tv_name, item.sjsyll != null && !item.sjsyll.equals("null") ? item.sjsgp
                        .zqname : "0");
                helper.setText(R.id.sjs_tv_name_nummber, item.sjsyll != null && !item.sjsyll.equals("null") ? item
                        .sjsgp.zqdm : "0");
                helper.setText(R.id.sjs_tv_time_nummber, item.sjsyll != null && !item.sjsyll.equals("null") ? item
                        .sjsgp.wttime : "0");
                helper.setText(R.id.sjs_tv_price_nummber, item.sjsyll != null && item.sjsgp != null &&
                        item.sjsgp.wtjg != null && !item.sjsgp.wtjg.equals("null") ? item.sjsgp.wtjg : "0");
                helper.setText(R.id.sjs_tv_amount_nummber, item.sjsyll != null && !item.sjsyll.equals("null") ? item
                        .sjsgp.wtsl : "0");
            } else {
                helper.setVisible(R.id.item_message_tougu_sjs, false);
                helper.setVisible(R.id.line2, false);
            }

            if (item.wz != null && !"".equals(item.wz.content) && item.wz.content != null) {
                helper.setVisible(R.id.item_message_tougu_wz, true);
                helper.setVisible(R.id.line3, true);

                // When sjsyll is null, the article's title and content are both replaced by "0".
                helper.setText(R.id.tv_article_title, item.sjsyll == null ? "0" : item.wz.title);
                String content = item.sjsyll == null ? "0" : item.wz.content;
                HtmlTextView textView = (HtmlTextView) helper.getView().findViewById(R.id.tv_article_content);
                // Html.fromHtml followed by String.valueOf gives the plain text of the content, so
                // the string handed to setHtmlFromString no longer has tags.
                textView.setHtmlFromString(String.valueOf(Html.fromHtml(content)), new HtmlTextView
                        .RemoteImageGetter());

                // Only rows with an article open ThrowNameActivity, passing the entry's tgid.
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent().putExtra("tgid", item.tgid).setClass(getActivity(),
                                ThrowNameActivity.class));
                    }
                });

                // For example, wzhpl "12" shows "12%", and a null or empty value shows "0".
                helper.setText(R.id.tv_read_nummber,
                        item.wzhpl != null && !item.wzhpl.equals("") ? item.wzhpl + "%" : "0");
            } else {
                // The listener is cleared because a reused row may still carry one from an article
                // row.
                helper.getView().setOnClickListener(null);
                helper.setVisible(R.id.item_message_tougu_wz, false);
                helper.setVisible(R.id.line3, false);
            }
        }
    }

}
