/*
 * Shows a paged news list for category "1" with pull-to-refresh and load-more, and opens a detail
 * screen for a tapped row. onCreateView inflates the layout and calls init, which sets up the
 * XListView listener and fetches page 1 through getNewsTypeData; onRefresh and onLoadMore go
 * through the same fetch. The callback stops the indicator that matches the current page, and for
 * a successful body it passes the rows to setData. setData replaces the rows on a first page and
 * appends them on later ones. The fields page, datas and newMyAdapter hold the state shared
 * between these steps, and page advances only when rows come back.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.NewsListModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.StudyNewActivity;
import com.melmelin.gtl.ui.adapter.NewMyAdapter;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 快讯个股
 */
public class NewLineSoleFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Root view, reassigned on each onCreateView; the callbacks find the empty view inside it.
     */
    private View view;
    /**
     * Next page to fetch. setData increments it only for non-empty results, so a failed or empty
     * load retries the same number.
     */
    private int page = 1; // 列表页码
    /*获取列表的请求类型*/
    //xwlx   新闻类型   7：全部 1： 个股     2： 利好    3： 利空     4：公告   5:模拟  6：涨停   8：专题
    private String type = "1";

    private XListView listView;
    /**
     * Rows the click listener reads by index. After a first page it is the response's list itself,
     * possibly null.
     */
    private List<NewsListModel.Rows> datas;
    private NewMyAdapter newMyAdapter;

    /**
     * A previous view is detached from its parent, but a new layout is inflated on every call
     * anyway, and init then starts another page-1 fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       /* 判断视图是否以初始化*/
        if (view != null) {
             /*view已经初始化，移除其父控件*/
            ViewGroup parentView = (ViewGroup) view.getParent();
            if (parentView != null) {
                parentView.removeView(view);
            }

        }
        //视图初始化
        view = inflater.inflate(R.layout.fragment_new_line_sole, container, false);
        init();

            return view;
    }

    /**
     * Returns null; the layout comes from onCreateView.
     */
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

    //初始化列表并加载第一页
    private void init() {

        // view must already be inflated here, which is why init runs after inflation.
        listView = (XListView) view.findViewById(R.id.lv_fill_overtation);

        /*下拉刷新*/
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true); /*可以加载更多*/
        listView.setPullRefreshEnable(true); /*可以刷新*/

        // Ensures the fetch below is for page 1 even when an earlier view had paged further.
        page = 1; /*每次刷新页码重新设置*/

        getNewsTypeData();
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
        }
    }

    /**
     * Refresh resets to page 1 and clears the rows first, so the result goes through the replace
     * branch of setData.
     */
    @Override
    public void onRefresh() {
        /*重设页码*/
        page = 1;
        if (datas != null) {
            datas.clear();
        }
        getNewsTypeData();
    }

    /**
     * No page change is needed, because setData already advanced page after the previous non-empty
     * load, e.g. to 2 after page 1.
     */
    @Override
    public void onLoadMore() {
        getNewsTypeData();
    }

    /*获取新闻列表*/
    private void getNewsTypeData() {

        /*xwlx   新闻类型   7：全部 1： 个股     2： 利好    3： 利空     4：公告   5:模拟  6：涨停   8：专题*/
        WPRetrofitManager.builder().getHomeModel().xwxflcx(type, page + "", new MyCallBack<NewsListModel>() {
            // The dialog is closed before the activity check so it goes away even if the fragment
            // is detached; without an activity no view is touched.
            @Override
            public void success(NewsListModel newsListModel, Response response) {
                /*隐藏加载中...（菊花框）*/
                WPProgressHUD.disMissDialog();
                if (getActivity() == null) return;
                // When isSuccess() is false the data is left as it is and only the indicator stops.
                if (newsListModel.isSuccess()) {
                    /*如果是下拉刷新 刷新时间*/
                    if (page == 1) {
                        listView.stopRefresh();
                        SimpleDateFormat sdf2 = new SimpleDateFormat("M-d H:m");
                        Date curDate2 = new Date(System.currentTimeMillis());
                        String str = sdf2.format(curDate2);
                        listView.setRefreshTime(str);
                    } else {
                        listView.stopLoadMore();//否则 加载更多
                    }
                    // setData runs after the indicator is stopped, and it is where page is
                    // advanced.
                    setData(newsListModel.rows);
                } else if (page == 1) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On a network or conversion error the data and page stay as they were, so the
                // next pull asks for the same page again.
                WPProgressHUD.disMissDialog();

                if (getActivity() == null) return;

                if (page == 1) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }

                View emptyview = view.findViewById(R.id.listviewemptyview);
                emptyview.setVisibility(View.VISIBLE);
                // The empty view is shown immediately and also registered as the list's empty
                // view.
                listView.setEmptyView(emptyview);


            }
        });
    }

    /**
     * Replaces the rows when page is 1 or nothing has been set up yet, and appends them otherwise;
     * every call also installs a new click listener.
     */
    private void setData(final List<NewsListModel.Rows> rows) {
        /*获取数据列表*/
        /*无设置数据 其他情况增加*/
        if (1 == page || newMyAdapter == null || datas == null) {
            /*设置数据源*/
            datas = rows;
            /*判断是否显示空界面*/
            View emptyview = view.findViewById(R.id.listviewemptyview);
            // An empty first page leaves page at 1, keeps the old adapter and shows the empty view
            // in place of the list.
            if (rows == null || rows.size() == 0) {
                emptyview.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyview.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // Once the first page is on screen, the next load requests page 2.
                page++;
                // Every non-empty first page builds a fresh adapter over datas, replacing the
                // previous one.
                newMyAdapter = new NewMyAdapter(getActivity(), R.layout.item_study_list, datas);
                listView.setAdapter(newMyAdapter);
            }
        } else if (rows != null && rows.size() > 0) {
            /*增加数据源 刷新数据*/
            datas.addAll(rows);
            // The adapter and datas are both extended because the click listener reads rows from
            // datas, not from the adapter.
            newMyAdapter.addAll(rows);
            page++;
        }

        /*---------------------------------- 设置 item 点击事件--------------------------------------*/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                NewsListModel.Rows newsnewListModel;

                // Positions are offset by one, so position 1 is datas index 0. Position 0 and
                // positions past the end are ignored.
                if (datas != null && datas.size() > 0 && position >= 1 && position - 1 < datas.size()) {
                    newsnewListModel = datas.get(position - 1);
                    String wzid = "";/*文章ID*/
                    String wztitle = "";//文章标题

                    // An absent or empty id is passed on as an empty string.
                    if (newsnewListModel.id != null && !newsnewListModel.id.equals("")) {
                        wzid = newsnewListModel.id;
                    }

                    // An absent or empty title becomes 无题 before it is formatted.
                    if (newsnewListModel.xwtitel != null && !newsnewListModel.xwtitel.equals("")) {
                        wztitle = newsnewListModel.xwtitel;
                    } else {
                        wztitle = "无题";
                    }

                    //格式化字符串特殊字符
                    wztitle = ImageUrlHelper.formatCode(wztitle);
                    // With no images the literal string null is what gets split and passed on.
                    String imageurl = "null";
                    if (newsnewListModel.images != null && !newsnewListModel.images.equals("")) {
                        imageurl = newsnewListModel.images;
                    } else {
                        imageurl = "null";
                    }
                    // Full-width commas are normalised to ASCII before the split, and only the
                    // first entry is used; a.jpg，b.jpg gives a.jpg.
                    String[] strings = imageurl.replace("，", ",").split(",");
                    // title and wztitle hold the same text, and lanmu is the fixed value 8
                    // whatever type holds.
                    startActivity(new Intent().putExtra("title", wztitle).putExtra("stringImg", strings[0]).putExtra("wzid", wzid).putExtra("lanmu", "8").putExtra("wztitle", wztitle).setClass(getActivity(), StudyNewActivity.class));
                    /*进入content 或者详情*/
                }
            }

        });

    }

}
