/*
 * Shows a paged, pull-to-refresh list of articles fetched through WPRetrofitManager's sunShares
 * call, and opens StudyNewActivity with a row's details when the row is tapped. The page field
 * drives the flow: becoming visible or pulling down resets it to 1 and reloads, pulling up raises
 * it and appends, and a failed request lowers it again. The callback in getData hands the rows to
 * setData. setData either builds a fresh ShowStockAdapter or appends to the existing one, and
 * keeps datas in step so tap positions can be mapped back to rows. onCreateView must inflate the
 * layout before unit() wires the header text and the list.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.SunSharesModel;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.ActualWarShowStockContentActivity;
import com.melmelin.gtl.ui.activity.FunArticleActivity;
import com.melmelin.gtl.ui.activity.StudyNewActivity;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

/**
 * 实战军团
 */

public class ActualWarFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * Pull-to-refresh list; its refresh and load-more gestures call back into onRefresh and
     * onLoadMore.
     */
    private XListView listView;

    private TextView tvShowStockSay;
    /**
     * The view this fragment inflated; onCreateView detaches it from any old parent before reuse.
     */
    private View view;
    /**
     * Rows currently shown, in display order; tap handlers read row n at list position n+1, so it
     * must stay in step with the adapter.
     */
    private List<SunSharesModel.Model> datas;
    /**
     * Page number sent to the server as text, starting at 1; page 1 means replace the list, any
     * higher page means append.
     */
    private int page = 1;
    /**
     * Kept so later pages can be appended to the same adapter instead of rebuilding it.
     */
    private ShowStockAdapter showStockAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView may still sit in its old parent, and a view can
        // have only one parent, so it is removed first.
        if (view != null) {
            //如果view不为空通过view获得父容器
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.fragment_actual_war, container, false);
        } catch (InflateException e) {

        }
        // unit() reads from the view field, so it must run after inflation; if inflation failed,
        // this works on the previous view.
        unit();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Data loads each time the page becomes visible, restarting at page 1, not only
        // once.
        if (getUserVisibleHint()) {
            page = 1;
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

    /**
     * Every lookup here goes through the view field, so this must run after onCreateView has
     * inflated it.
     */
    public void unit() {
        tvShowStockSay = (TextView) view.findViewById(R.id.tv_actual_war_show_stock_say);
        tvShowStockSay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header text opens FunArticleActivity with the boolean extra "extra" set to
                // true.
                startActivity(new Intent().putExtra("extra", true).setClass(getActivity(), FunArticleActivity.class));
            }
        });
        listView = (XListView) view.findViewById(R.id.lv_actual_war_show_stock);
        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Both listeners are this fragment, but setData later installs its own item-click listener
        // over this one.
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Binds one article row: title, summary, date, comment count, author name and avatar.
     */
    public class ShowStockAdapter extends QuickAdapter<SunSharesModel.Model> {
        public ShowStockAdapter(Context context, int layoutResId, List<SunSharesModel.Model> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, SunSharesModel.Model item) {
            helper.setText(R.id.tv_study_title, item.title);
            helper.setVisible(R.id.tv_study_content, true);
            helper.setText(R.id.tv_study_content, item.zy);
            helper.setText(R.id.tv_study_date, item.releaseTime);
            helper.setText(R.id.tv_study_comment, item.plsl);
            if (item.tx != null && !"".equals(item.tx)) {
                if (item.tx.startsWith("http://")) {
                    helper.setImageUrl(R.id.iv_pic, ImageUrlHelper.formatUrl(item.tx));
                } else {
                    helper.setImageUrl(R.id.iv_pic, ImageUrlHelper.formatUrl(WPConfig.kBASEURL + item.tx));
                }
            }
            // The avatar view is made visible even when no URL was set for this row.
            helper.getView(R.id.iv_pic).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_user_name, item.userName);
            //默认为空消失
            helper.getView(R.id.im_study_pics).setVisibility(View.GONE);
        }
    }

    /**
     * Appends only when loading a later page and both the adapter and datas already exist;
     * otherwise the list is replaced with a new adapter over rows, and a null or empty result
     * shows the empty view.
     */
    private void setData(List<SunSharesModel.Model> rows) {
        if (1 != page && showStockAdapter != null && datas != null) {
            datas.addAll(rows);
            showStockAdapter.addAll(rows);
        } else {
            datas = rows;
            showStockAdapter = new ShowStockAdapter(getActivity(), R.layout.item_study_list, rows);
            if (datas == null || datas.size() == 0) {
                View emptyview = view.findViewById(R.id.listviewemptyview);
                emptyview.setVisibility(View.VISIBLE);
                listView.setEmptyView(emptyview);
            }
            listView.setAdapter(showStockAdapter);
        }
        // Set again on every call, so the listener always reads the current datas.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle b = new Bundle();
                // Positions are offset by one, so tapping position 1 reads datas index 0.
                SunSharesModel.Model row = datas.get(i - 1);
                String[] strs = new String[]{row.title, row.releaseTime, row.zy, row.id, row.images};
                String wzid, wztitle;
                // A null or empty id or title becomes an empty string in the intent extras.
                if (row.id != null && !row.id.equals("")) {
                    wzid = row.id;
                } else {
                    wzid = "";
                }
                if (row.title != null && !row.title.equals("")) {
                    wztitle = row.title;
                } else {
                    wztitle = "";
                }
                b.putStringArray("study", strs);
                String s;
                // Only the first image is sent: full-width commas become ASCII commas before
                // splitting, so "a.jpg，b.jpg" yields "a.jpg"; with no images the literal text
                // "null" is sent.
                if (row != null && row.images != null && !row.images.equals("")) {
                    s = row.images;
                } else {
                    s = "null";
                }
                String userid = datas.get(i - 1).userId;
                s = s.replace("，", ",");
                String[] stringImg = s.split(",");
                startActivity(new Intent().putExtra("title", wztitle)
                        .putExtra("stringImg", stringImg[0])
                        .putExtra("wzid", wzid)
                        .putExtra("lanmu", "sun")
                        .putExtra("wztitle", wztitle)
                        .putExtra("userid", userid)
                        .setClass(getActivity(), StudyNewActivity.class));
            }
        });
    }

    private void getData() {
        // The first argument is always empty and the page goes as a string, so page 2 sends "2".
        WPRetrofitManager.builder().getHomeModel().sunShares("", page + "", new Callback<SunSharesModel>() {
            @Override
            public void success(SunSharesModel sunSharesModel, Response response) {
                // A response that reports no success leaves the list and its pull indicators as
                // they are.
                if (sunSharesModel.isSuccess()) {
                    setData(sunSharesModel.rows);
                    //listView 自己封装的方法
                    if (1 == page) {
                        // Page 1 came from a refresh or the first show, so the header indicator
                        // stops and shows the time in M-d H:m form, without zero padding.
                        listView.stopRefresh();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M-d H:m");
                        Date date = new Date(System.currentTimeMillis());
                        String refreshTime = simpleDateFormat.format(date);
                        listView.setRefreshTime(refreshTime);
                    } else {
                        listView.stopLoadMore();
                        // An empty later page labels the footer as finished ("加载完成"); otherwise it
                        // invites loading more ("查看更多").
                        if (sunSharesModel.rows.size() == 0) {
                            listView.setStopLoadMore("加载完成");
                        } else {
                            listView.setStopLoadMore("查看更多");
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                View emptyview = view.findViewById(R.id.listviewemptyview);
                emptyview.setVisibility(View.VISIBLE);
                listView.setEmptyView(emptyview);
                // Both indicators are stopped because the failed request may have come from either
                // gesture.
                listView.stopRefresh();
                listView.stopLoadMore();
                // Undoes the increment made by onLoadMore, so the same page is requested next
                // time; page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Opens ActualWarShowStockContentActivity with the tapped row's id, using the same
     * one-position offset; it does nothing while there is no data.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (datas != null && datas.size() > 0) {
            Intent intent = new Intent(getActivity(), ActualWarShowStockContentActivity.class);
            intent.putExtra("id", datas.get(i - 1).id);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from the first page, so setData replaces the list rather than
        // appending.
        page = 1;

        getData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; a failed request lowers it again.
        page++;

        getData();
    }
}
