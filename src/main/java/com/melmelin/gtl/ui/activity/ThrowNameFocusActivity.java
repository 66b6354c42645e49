/*
 * Lists the users who follow one profile, a page at a time, in a pull-to-refresh XListView; the
 * profile id arrives in the "tgId" extra. Pulling down resets to page 1 and replaces the list, and
 * pulling up moves to the next page and appends to it. loadData sends the page number as text. Its
 * callback either hands the rows to setData or, on a server error or a network failure, ends the
 * load through stopLoading. page must hold the number of the page wanted when loadData runs.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.ThrowNameFocusModel;
import com.melmelin.gtl.models.ThrowNameFocusModel.FocusModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 砸名单关注页
 */
public class ThrowNameFocusActivity
    extends BaseActionBarActivity
    implements XListView.IXListViewListener {
    private XListView listView;
    private List<FocusModel> datas;
    /**
     * Number of the page being requested, starting at 1. A value of 1 means the rows replace the
     * list instead of being appended.
     */
    private int page = 1;

    private String tgid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_fill_overtation);
        setTitleName("关注详情", null, false);
        // The key is "tgId", matching what ThrowNameActivity puts into the intent.
        tgid = getIntent().getStringExtra("tgId");
        init();
        loadData();
    }

    /**
     * Ends a load that brought no rows: with nothing listed the empty view shows, else the
     * refresh or load-more that is running stops.
     */
    private void stopLoading() {
        if (datas == null || datas.isEmpty()) {
            findViewById(R.id.
                listviewemptyview).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else if (page == 1) {
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
    }

    /**
     * 加载关注列表数据
     */
    private void loadData() {
        WPRetrofitManager.builder().getHomeModel().
            careMeList(tgid, page + "", new MyCallBack<ThrowNameFocusModel>() {
                @Override
                public void success(ThrowNameFocusModel
                    throwNameFocusModel, Response response) {

                    // errorCode is turned into text and compared with "0", so success means a code
                    // that prints as 0.
                    if ((throwNameFocusModel.errorCode + "").equals("0")) {
                        setData(throwNameFocusModel.rows);
                        if (page == 1) {
                            listView.stopRefresh();
                            // The pattern has no zero padding, so 9:05 on 7 March shows as "3-7
                            // 9:5".
                            SimpleDateFormat simpleDateFormat
                                = new SimpleDateFormat("M-d H:m");

                            Date date = new Date(System.currentTimeMillis());

                            String refreshTime = simpleDateFormat.format(date);

                            listView.setRefreshTime(refreshTime);
                        } else {
                            listView.stopLoadMore();
                            // An empty page means there is nothing more to load, so the footer
                            // says finished. A failed request lowers page again, and the next
                            // load asks for that page again.
                            if (throwNameFocusModel.rows.size() == 0) {
                                listView.
                                    setStopLoadMore("加载完成");
                            } else {
                                listView.
                                    setStopLoadMore("查看更多");
                            }
                        }
                    } else {
                        // A server error shows the empty view if nothing is listed yet, and
                        // otherwise just stops the running load. Unlike a network failure, page
                        // keeps its value here.
                        stopLoading();
                        showToast(throwNameFocusModel.errorMsg);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    stopLoading();
                    if (page > 1) {
                        page--;
                    }
                }
            });
    }

    private ThrowNameFocusAdapter adapter;

    /**
     * 设置关注列表数据
     * @param list 关注用户集合
     */
    private void setData(List<FocusModel> list) {
        // Rows are appended only when a later page is loaded onto an existing list. Page 1, or a
        // load that finds no adapter yet, replaces everything.
        if (1 != page &&
            adapter != null && datas != null) {
            datas.addAll(list);
            adapter.addAll(list);
        } else {
            datas = list;
            View emptyView = findViewById(R.id.listviewemptyview);

            if (list == null || list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            // A fresh adapter is made on each replace, which drops the rows from earlier pages.
            adapter = new ThrowNameFocusAdapter(this, R.layout.
                activity_throw_name_focus,
                datas);
            listView.setAdapter(adapter);
        }
    }

    /**
     * 组件实例化方法
     */
    private void init() {
        listView = (XListView) findViewById(R.id.lv_fill_overtation);
        // Both gestures are enabled, and their callbacks are onRefresh and onLoadMore below.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
    }

    /**
     * 刷新更新
     */
    @Override
    public void onRefresh() {
        // Resetting to 1 makes setData replace the list instead of appending to it.
        page = 1;
        loadData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The page goes up before the request. If the request fails it is rolled back.
        ++page;
        loadData();
    }

    private class ThrowNameFocusAdapter extends QuickAdapter<FocusModel> {

        public ThrowNameFocusAdapter(Context context,
            int layoutResId,
            List<FocusModel> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper,
            FocusModel item) {

            // The image view is found through the row's root view, and the default avatar shows
            // until the image has loaded.
            Picasso.with(context)
                .load(ImageUrlHelper.formatUrl(item.tx))
                .placeholder(R.drawable.touxiang_moren)
                .into((ImageView) helper.getView()
                    .findViewById(R.id.img_focus_head));

            // A null or empty name falls back to "匿名", and a null or empty type falls back to
            // "无类别".
            helper.setText(R.id.tv_focus_name,
                item.username != null && !
                    item.username.equals("") ? item.username :
                    "匿名");

            helper.setText(R.id.tv_focus_type,
                item.userType != null &&
                    !item.userType.equals("") ? item.userType :
                    "无类别");
        }
    }
}
