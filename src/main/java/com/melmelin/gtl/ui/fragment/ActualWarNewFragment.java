/*
 * Loads one page of news items for the current code into a list, and opens a detail screen when a
 * row is tapped. getData runs each time the fragment becomes visible and on each reFresh call. It
 * sends a GET with t=news, p=1 and c set to ActualWarShenMaActivity.code. A non-empty parsed list
 * is copied into modelList and passed to setData. onCreateView creates the list view and modelList
 * that the response handler and onItemClick rely on.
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
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.StockDetailsInfo;
import com.melmelin.gtl.network.HttpUtil;
import com.melmelin.gtl.ui.activity.ActualWarShenMaActivity;
import com.melmelin.gtl.ui.activity.NewContentActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import url.WPConfig;

public class ActualWarNewFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {
    private ListView listview;
    /**
     * This fragment's inflated view; it is removed from any previous parent before re-inflation.
     */
    private View view;
    /**
     * Replaced by a new instance on every successful load.
     */
    private ActualWarTrendAdapter actualWarTrendAdapter;
    /**
     * Made empty by each onCreateView; onItemClick reads it by the tapped position.
     */
    private List<StockDetailsInfo.ListEntity> modelList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container.
            view = inflater.inflate(R.layout.listview_fill_overtation, container, false);
        } catch (InflateException e) {

        }
        // Relies on the inflate above having worked; the empty catch keeps whatever the field
        // held.
        listview = (ListView) view.findViewById(R.id.lv_fill_overtation);
        // Inflated with no parent and registered as the empty view, which stands in for the rows
        // while the adapter has none.
        View emptyview = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyview,null);
        listview.setEmptyView(emptyview);
        listview.setOnItemClickListener(this);
        modelList = new ArrayList<>();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every turn to visible sends a new request for page 1.
        if (getUserVisibleHint()) {

            getData();
        }
    }

    private void setData(List<StockDetailsInfo.ListEntity> list) {
        // Each load builds a new adapter over the response list and sets it, dropping the previous
        // adapter.
        actualWarTrendAdapter = new ActualWarTrendAdapter(getActivity(), R.layout.item_actual_war_new, list);
        listview.setAdapter(actualWarTrendAdapter);
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.add("t", "news");
        params.add("p", "1");
        params.add("c", ActualWarShenMaActivity.code);
        HttpUtil.get(WPConfig.kNEWSURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only status 200 is handled; other codes and onFailure change nothing on screen.
                if (statusCode == 200) {
                    try {
                        // Decoded as UTF-8 and mapped by Gson; a decoding or JSON error is printed
                        // and the shown rows stay.
                        String data = new String(responseBody, "utf-8");
                        Gson gson = new Gson();
                        StockDetailsInfo stockDetailsInfo = gson.fromJson(data, StockDetailsInfo.class);
                        if (stockDetailsInfo != null && stockDetailsInfo.list != null && stockDetailsInfo.list.size() > 0) {

                            // modelList holds the latest loaded items, in order, for lookup on click.
                            modelList.clear();
                            modelList.addAll(stockDetailsInfo.list);
                            setData(stockDetailsInfo.list);
                        } else {
                            // A null result, or a missing or empty list, leaves the current rows
                            // and only shows a toast.
                            showToast("暂时没有数据");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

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
     * Lets an outside caller repeat the page 1 request.
     */
    public void reFresh() {
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sends title, addtime and url as the extras title, time and content.
        Intent intent = new Intent(getActivity(), NewContentActivity.class);
        // Offset by one: the XListView's refresh header is position 0, so position 1 reads entry 0.
        StockDetailsInfo.ListEntity item = modelList.get(position - 1);
        intent.putExtra("title", item.title);
        intent.putExtra("time", item.addtime);
        intent.putExtra("content", item.url);
        startActivity(intent);
    }

    /**
     * QuickAdapter subclass that fills item_actual_war_new rows; convert runs for each row shown.
     */
    public class ActualWarTrendAdapter extends QuickAdapter<StockDetailsInfo.ListEntity> {

        public ActualWarTrendAdapter(Context context, int layoutResId, List<StockDetailsInfo.ListEntity> data) {
            super(context, layoutResId, data);
        }


        @Override
        protected void convert(BaseAdapterHelper helper, StockDetailsInfo.ListEntity item) {
            // The title is shown with "new" appended; the url goes in the content field and
            // addtime in the time field.
            helper.setText(R.id.tv_actual_war_new_title, item.title + "new");
            helper.setText(R.id.tv_actual_war_new_content, item.url);
            helper.setText(R.id.tv_actual_war_new_time, item.addtime);


        }
    }

}
