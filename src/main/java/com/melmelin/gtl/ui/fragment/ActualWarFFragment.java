/*
 * Loads one page of items of type f10 for the current code into a list, and opens a detail screen
 * when a row is tapped. getData runs each time the fragment becomes visible and on each reFresh
 * call. It sends a GET with t=f10, p=1 and c set to ActualWarShenMaActivity.code. A non-empty
 * parsed list is copied into modelList and passed to setData. The response handler and onItemClick
 * both use the list view and modelList, which onCreateView creates, so it must have run before the
 * first response arrives.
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

public class ActualWarFFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {

    private ListView listview;
    private View view;
    /**
     * Created by the first setData and reused by every later load.
     */
    private ActualWarTrendAdapter actualWarTrendAdapter;
    /**
     * Items of the latest non-empty response, in server order. Each onCreateView makes it empty
     * again, and onItemClick reads it by position.
     */
    private List<StockDetailsInfo.ListEntity> modelList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view from an earlier onCreateView of this fragment is detached from its old parent
        // before a new one is inflated and attached.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        try {
            view = inflater.inflate(R.layout.listview_fill_overtation, container, false);
        } catch (InflateException e) {

        }
        // Holds only if the layout inflated; the empty catch above leaves the earlier view, or
        // null, in place.
        listview = (ListView) view.findViewById(R.id.lv_fill_overtation);
        listview.setOnItemClickListener(this);
        // Inflated with no parent and set as the list's empty view, which the ListView shows in
        // place of rows while the adapter has none.
        View emptyview = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyview,null);
        listview.setEmptyView(emptyview);
        // A new empty list for each view creation; rows come back only with the next successful
        // load.
        modelList = new ArrayList<>();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after the super call. Page 1 is requested every time the fragment
        // turns visible, so returning to it reloads the list.
        if (getUserVisibleHint()) {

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
     * Creates the adapter on the first load only; later loads hand it the current modelList, and a
     * recreated list view is given the adapter again.
     */
    private void setData(List<StockDetailsInfo.ListEntity> list) {
        if (actualWarTrendAdapter != null) {
            actualWarTrendAdapter.replaceAll(modelList);
            // A recreated list view starts with no adapter, so the kept adapter is attached again.
            if (listview.getAdapter() != actualWarTrendAdapter) {
                listview.setAdapter(actualWarTrendAdapter);
            }
        } else {

            // On the first load the adapter is built over the response list itself, not over
            // modelList.
            actualWarTrendAdapter = new ActualWarTrendAdapter(getActivity(), R.layout.item_actual_war_new, list);
            listview.setAdapter(actualWarTrendAdapter);
        }
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.add("t", "f10");
        params.add("p", "1");
        params.add("c", ActualWarShenMaActivity.code);
        HttpUtil.get(WPConfig.kNEWSURL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only HTTP 200 is processed. Other success codes, and onFailure, leave the rows
                // as they were.
                if (statusCode == 200) {
                    try {
                        // The body is decoded as UTF-8 and then mapped by Gson onto
                        // StockDetailsInfo. Malformed JSON is caught and printed, and the old rows
                        // stay.
                        String data = new String(responseBody, "utf-8");
                        Gson gson = new Gson();
                        StockDetailsInfo stockDetailsInfo = gson.fromJson(data, StockDetailsInfo.class);
                        if (stockDetailsInfo != null && stockDetailsInfo.list != null && stockDetailsInfo.list.size() > 0) {

                            // Refilled in place so it stays the same object that setData hands to
                            // the existing adapter.
                            modelList.clear();
                            modelList.addAll(stockDetailsInfo.list);
                            setData(stockDetailsInfo.list);
                        } else {
                            // A null result, or a missing or empty list, keeps the shown rows and
                            // only shows a toast.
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

    /**
     * Lets an outside caller repeat the same page 1 request.
     */
    public void reFresh() {
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped entry's title, addtime and url go to NewContentActivity under the extras
        // title, time and content.
        Intent intent = new Intent(getActivity(), NewContentActivity.class);
        // Offset by one: the XListView's refresh header is position 0, so position 1 reads entry 0.
        StockDetailsInfo.ListEntity item = modelList.get(position - 1);
        intent.putExtra("title", item.title);
        intent.putExtra("time", item.addtime);
        intent.putExtra("content", item.url);
        startActivity(intent);
    }

    /**
     * QuickAdapter subclass that fills item_actual_war_new rows; convert runs once for each row
     * shown.
     */
    public class ActualWarTrendAdapter extends QuickAdapter<StockDetailsInfo.ListEntity> {

        public ActualWarTrendAdapter(Context context, int layoutResId, List<StockDetailsInfo.ListEntity> data) {
            super(context, layoutResId, data);
        }


        @Override
        protected void convert(BaseAdapterHelper helper, StockDetailsInfo.ListEntity item) {
            // The title is shown with a literal "ff" appended; the url fills the content field and
            // addtime the time field.
            helper.setText(R.id.tv_actual_war_new_title, item.title + "ff");
            helper.setText(R.id.tv_actual_war_new_content, item.url);
            helper.setText(R.id.tv_actual_war_new_time, item.addtime);


        }
    }

}
