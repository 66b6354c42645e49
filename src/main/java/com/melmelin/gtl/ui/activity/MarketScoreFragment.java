/*
 * Shows a paged, pull-to-refresh grid of goods and opens a detail screen for a tapped item.
 * onCreateView inflates the layout, loads the current page and wires the refresh listener: pulling
 * down resets page to 1, pulling up advances it, and both call getData. getData requests that page
 * and hands the rows to setData, which either replaces the adapter or appends to it. datas keeps
 * the full loaded list for the click handler, and page, datas and marketScoreListAdapter are
 * shared across these callbacks.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.MarketScoreModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.util.LinkedList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

public class MarketScoreFragment extends BaseFragment {
    private ArrayAdapter<String> mAdapter;
    private LinkedList<String> mListItems;
    /**
     * The view this fragment inflated.
     */
    private View view;
    /**
     * One-based page number sent with each request; 1 means the list is rebuilt, and any higher
     * value means rows are appended.
     */
    private int page = 1;
    private PullToRefreshGridView pullToRefreshGridView;
    private int mItemCount = 10;
    private MarketScoreListAdapter marketScoreListAdapter ;
    /**
     * Every row loaded since the last replacing load, in display order; the click handler indexes
     * into it by grid position.
     */
    private List<MarketScoreModel.RowsMarket> datas;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A view kept from an earlier call is detached from its old parent before being replaced.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(
                    R.layout.fragment_market_score, container, false);
        } catch (InflateException e) {

        }


        // Relies on the inflate above having succeeded; with its empty catch, view could otherwise
        // still be null here.
        pullToRefreshGridView = ((PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid));
        // page is not reset here, so a recreated view requests whatever page was last reached.
        getData();
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                String label = DateUtils.formatDateTime(MarketScoreFragment.this.getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Resetting to 1 makes setData replace datas and the adapter instead of appending.
                page = 1;
                getData();
                // getData only sends an asynchronous request, so the refresh indicator closes as
                // soon as the request is sent, before any rows arrive.
                pullToRefreshGridView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");

                // Advancing first makes getData ask for the next page; after page 1, a pull up
                // requests "2".
                page++;

                getData();
                pullToRefreshGridView.onRefreshComplete();
            }
        });


        return view;
    }


    public void getData() {
        WPRetrofitManager.builder().getHomeModel().splbnoid(page + "", new MyCallBack<MarketScoreModel>() {
            @Override
            public void success(MarketScoreModel marketScoreModel, Response response) {
                // The response can arrive after the fragment has left its activity; returning then
                // keeps views and toasts from using a null context.
                if (getActivity() == null) {
                    return;
                }
                // errorCode is turned into a string and compared with "0"; any other code shows
                // errorMsg instead of loading rows.
                String retcode = marketScoreModel.errorCode+"";
                if(retcode.equals("0")){

                    if(page==1){

                        // An empty first page hides the grid and shows the empty image; nothing in
                        // this file makes the grid visible again.
                        if (marketScoreModel.rows == null || marketScoreModel.rows.size() == 0) {
                            View empty_imageview=view.findViewById(R.id.empty_imageview);
                            empty_imageview.setVisibility(View.VISIBLE);
                            pullToRefreshGridView.setVisibility(View.GONE);

                        }else{
                            setData(marketScoreModel.rows);

                        }
                    }else{

                        // On later pages null or empty rows both count as the end of the list.
                        if(marketScoreModel.rows != null && marketScoreModel.rows.size() > 0){
                            setData(marketScoreModel.rows);

                        }else{
                            Toast.makeText(getActivity(),"加载完成",Toast.LENGTH_SHORT).show();
                        }

                    }

                }else{
                    showToast(marketScoreModel.errorMsg);
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    /**
     * Appends only when an adapter and datas already exist and page is past 1. In every other
     * case, including the first load and each pull down, datas and the adapter are replaced with
     * rows.
     */
    public void setData(final List<MarketScoreModel.RowsMarket> rows) {

        if(marketScoreListAdapter!=null && datas!=null && page!=1){
            // datas and the adapter are extended with the same rows, so a grid position still
            // finds its row in datas.
            datas.addAll(rows);
            marketScoreListAdapter.addAll(rows);

        }else{
             datas = rows;
            marketScoreListAdapter = new MarketScoreListAdapter(getActivity(), R.layout.item_market, rows);
            pullToRefreshGridView.setAdapter(marketScoreListAdapter);
        }


        // The listener is set again on every call and reads all loaded rows from datas, so positions
        // beyond them are ignored by the check below.
        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(position<datas.size()){
                    String goodsName = datas.get(position).goodsName;
                    String goodsPrice = datas.get(position).goodsPrice;
                    String goodsNum = datas.get(position).goodsNum;
                    String goodsprofile = datas.get(position).goodsprofile;
                    PLOG.jLog().e("===== picPath:" + datas.get(position).goodsprofile);
                    String goodsPictures = datas.get(position).goodsPictures;
                    PLOG.jLog().e("===== picPath:" + datas.get(position).goodsPictures);

                    String goodslogo = datas.get(position).goodslogo;

                    String id1 = datas.get(position).id;
                    Bundle bundle = new Bundle();
                    // The seven fields are stored in a fixed order: name, price, count, profile,
                    // pictures, logo, id. A reader of the "maketInfo" extra has to use these same
                    // indexes.
                    String[] maketInfo = new String[7];
                    maketInfo[0] = goodsName;
                    maketInfo[1] = goodsPrice;
                    maketInfo[2] = goodsNum;
                    maketInfo[3] = goodsprofile;
                    maketInfo[4] = goodsPictures;
                    maketInfo[5] = goodslogo;
                    maketInfo[6] = id1;
                    bundle.putStringArray("maketInfo", maketInfo);

                    startActivity(new Intent().putExtras(bundle).setClass(getActivity(), MarketGoodsTitleActivity.class));

                }


            }
        });

    }


    public class MarketScoreListAdapter extends QuickAdapter<MarketScoreModel.RowsMarket> {

        public MarketScoreListAdapter(Context context, int layoutResId, List<MarketScoreModel.RowsMarket> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, MarketScoreModel.RowsMarket item) {
            helper.setText(R.id.tv_market_title,item.goodsName);
            helper.setText(R.id.tv_market_qian_nummber,item.goodsPrice);
            helper.setText(R.id.tv_market_save_nummber,item.goodsNum);

            // With no picture list, the bare base URL is requested, and Picasso shows the
            // placeholder drawable while it loads.
            if(StringUtils.isEmpty(item.goodsPictures)){
                Picasso.with(context)
                        .load(WPConfig.kBASEURL)
                        .placeholder(R.drawable.beijin)
                        .into(( (ImageView)helper.getView(R.id.iv_market_pic)));
            }else{
                // Full-width commas are turned into ASCII commas so that either separator splits
                // the list. This rewrites item.goodsPictures itself, so the click handler later
                // passes on the normalized string; "a.jpg，b.jpg" becomes "a.jpg,b.jpg" and only
                // "a.jpg" is shown.
                item.goodsPictures = item.goodsPictures.replace("，",",");
                String[] strings = item.goodsPictures.split(",");
                if(strings.length>0 && !StringUtils.isEmpty(strings[0])){
                    if(strings[0].startsWith("http://")){
                        Picasso.with(context)
                                .load(strings[0])
                                .placeholder(R.drawable.beijin)
                                .into(( (ImageView)helper.getView(R.id.iv_market_pic)));

                    }else {
                        Picasso.with(context)
                                .load(WPConfig.kBASEURL+strings[0])
                                .placeholder(R.drawable.beijin)
                                .into(( (ImageView)helper.getView(R.id.iv_market_pic)));
                    }
                }else{
                    // Reached when the first entry is empty, as for ",b.jpg", or when splitting
                    // leaves nothing, as for ","; it falls back to the bare base URL like the
                    // no-picture case.
                    Picasso.with(context)
                            .load(WPConfig.kBASEURL)
                            .placeholder(R.drawable.beijin)
                            .into(( (ImageView)helper.getView(R.id.iv_market_pic)));
                }

            }

        }
    }



    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

    }

    /**
     * 初始化View
     *
     * @param inflater
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        // The fragment's view is built in onCreateView, not here.
        return null;
    }

    /**
     * 处理点击事件
     *
     * @param v
     */
    @Override
    protected void processClick(View v) {

    }
}
