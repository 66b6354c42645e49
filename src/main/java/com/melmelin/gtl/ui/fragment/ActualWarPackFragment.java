/*
 * Shows a quote list for one of three categories chosen by tabs, fetched with HttpUtil from
 * WPConfig.kQUOTEURL and parsed with Gson. The type field holds the selected tab's code (yt, oz or
 * mz). Tab clicks, becoming visible and pull gestures all call getData with it, and each
 * successful response replaces the list through a new PackAdapter. Each row colors its numbers by
 * the server's color code and opens ActualWarIndexActivity with the row's code when tapped.
 * onCreateView resets the selection to yt and must run initUI before any view field is used.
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

import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melmelin.gtl.R;

import url.WPConfig;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.PackModel;
import com.melmelin.gtl.network.HttpUtil;
import com.melmelin.gtl.ui.activity.ActualWarIndexActivity;
import com.melmelin.gtl.ui.widget.XListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 全球期货
 */

public class ActualWarPackFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {


    private XListView listView;
    /**
     * The three tabs; onClick clears all three and then selects the tapped one.
     */
    private TextView tvYT, tvOZ, tvMZ;
    /**
     * The view this fragment inflated.
     */
    private View view;
    private PackAdapter adapter;
    /**
     * Tab codes sent as the u query parameter; yt is the default on each onCreateView.
     */
    private static final String TYPE_YT = "yt";
    private static final String TYPE_OZ = "oz";
    private static final String TYPE_MZ = "mz";
    /**
     * Code of the selected tab, reused by tab clicks, refresh and load-more.
     */
    private String type;
    /**
     * Backing list for each response; getData clears and refills it, then hands it to a new
     * adapter.
     */
    private List<PackModel.ContentEntity> contentEntityList;
    /**
     * Quote endpoint; each request adds the tab code as the query parameter u.
     */
    private String url = WPConfig.kQUOTEURL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            //如果view不为空通过view获得父容器
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.fragment_actual_war_pack, container, false);
        } catch (InflateException e) {

        }
        // Each new view starts on the yt tab, whatever tab was chosen before.
        type = TYPE_YT;
        // initUI reads the view field, so it must follow inflation; it also replaces
        // contentEntityList with a new empty list.
        initUI();
        tvYT.setSelected(true);
        // a tab tapped straight from a far page is made visible before it is attached (type unset)
        if (getUserVisibleHint()) {
            getData(type);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requires getActivity() to be non-null before loading; the case of becoming visible
        // before attachment is handled in onCreateView.
        if (getUserVisibleHint() && getActivity() != null) {
            getData(type);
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

    private void initUI() {
        listView = (XListView) view.findViewById(R.id.hangqing_lv);
        tvOZ = (TextView) view.findViewById(R.id.tv_oz);
        tvYT = (TextView) view.findViewById(R.id.tv_asia_pacific);
        tvMZ = (TextView) view.findViewById(R.id.tv_mz);
        // Tab clicks go to this fragment's onClick.
        tvYT.setOnClickListener(this);
        tvOZ.setOnClickListener(this);
        tvMZ.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        // Load-more is off, so only pull-to-refresh triggers a reload from the list.
        listView.setPullLoadEnable(false);
        contentEntityList = new ArrayList<>();

    }

    /**
     * Builds a new adapter for each result rather than updating the old one.
     */
    private void setData(List<PackModel.ContentEntity> list) {
        adapter = new PackAdapter(getActivity(), R.layout.item_pack_layout, list);
        listView.setAdapter(adapter);
    }

    class PackAdapter extends QuickAdapter<PackModel.ContentEntity> {

        public PackAdapter(Context context, int layoutResId, List<PackModel.ContentEntity> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, PackModel.ContentEntity item) {
            helper.setText(R.id.tv_name, item.name);
            helper.setText(R.id.tv_point, item.point);
            helper.setText(R.id.tv_percent, item.uanddp);
            helper.setText(R.id.tv_diffmoney, item.uanddx);
            // The stock code is the url with every "i_" removed, so "i_123" shows "123"; a null or
            // empty url shows nothing.
            String code = "";
            if (item.url != null && !"".equals(item.url)) {
                code = item.url.replace("i_", "");
            }

            helper.setText(R.id.tv_stock_code, code);
            // A null color is treated as empty; only "r_" and "g_" set red or green, other
            // values keep the layout's color.
            switch (item.color == null ? "" : item.color) {
                case "r_":
                    helper.setTextColorRes(R.id.tv_point, R.color.red);
                    helper.setTextColorRes(R.id.tv_percent, R.color.red);
                    helper.setTextColorRes(R.id.tv_diffmoney, R.color.red);
                    break;
                case "g_":
                    helper.setTextColorRes(R.id.tv_point, R.color.green);
                    helper.setTextColorRes(R.id.tv_percent, R.color.green);
                    helper.setTextColorRes(R.id.tv_diffmoney, R.color.green);
                    break;
                default:
                    break;

            }
            // Row taps are handled here on each row view, opening ActualWarIndexActivity with the
            // same derived code and the row's name.
            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getActivity(), ActualWarIndexActivity.class);
                    i.putExtra("code", item.url == null ? "" : item.url.replace("i_", ""));
                    i.putExtra("name", item.name);
                    startActivity(i);
                }
            });
        }
    }

    /**
     * Clears all tab highlights so onClick can select just the tapped one.
     */
    private void resetState() {
        tvYT.setSelected(false);
        tvOZ.setSelected(false);
        tvMZ.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        resetState();
        switch (v.getId()) {
            case R.id.tv_asia_pacific:
                type = TYPE_YT;
                tvYT.setSelected(true);
                break;
            case R.id.tv_oz:
                type = TYPE_OZ;
                tvOZ.setSelected(true);
                break;
            case R.id.tv_mz:
                type = TYPE_MZ;
                tvMZ.setSelected(true);
                break;

        }
        // Reloads even when the tab that is already selected is tapped again.
        getData(type);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    void getData(String type) {
        RequestParams params = new RequestParams();
        params.add("u", type);
        HttpUtil.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Cleared first, so entries from the previous tab never mix with the new ones.
                contentEntityList.clear();
                if (statusCode == 200) {
                    try {
                        // The body is decoded as UTF-8 and mapped to PackModel. Only errorCode 0
                        // rebinds, and a null or empty content still rebinds an empty list.
                        String data = new String(responseBody, "utf-8");
                        Gson gson = new Gson();
                        PackModel packModel = gson.fromJson(data, PackModel.class);
                        if (packModel.errorCode == 0) {
                            if (null != packModel.content && packModel.content.size() > 0) {
                                contentEntityList.addAll(packModel.content);
                            }
                            setData(contentEntityList);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void stopState() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // getData is asynchronous, so the toast and stopState run right away, before the response
        // arrives.
        showToast("刷新成功");
        getData(type);
        stopState();
    }

    @Override
    public void onLoadMore() {
        // Nothing is paged here: load-more only reloads the same tab and turns the footer off
        // again.
        showToast("没有更多了");
        getData(type);
        stopState();
        listView.setPullLoadEnable(false);
    }
}
