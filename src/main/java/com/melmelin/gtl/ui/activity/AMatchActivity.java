/*
 * Shows a paged, pull-to-refresh list of news rows fetched from the home model with the fixed
 * first argument "9", and opens StudyNewActivity when a row is tapped. Refresh resets page to 1
 * and load-more increments it; both then call getNewsTypeData. Its callback stops the matching
 * list animation and passes the rows to setData, which replaces the list on page 1 and appends on
 * later pages. Both callbacks read the shared page field when the response arrives, not the value
 * it had when the request was sent.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.NewsListModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.adapter.NewMyAdapter;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AMatchActivity extends BaseActionBarActivity implements XListView.IXListViewListener {
    @Bind(R.id.listview)
    protected XListView listView;
    private NewMyAdapter newMyAdapter;
    /**
     * 1-based page number; 1 means a fresh load that replaces the list.
     */
    private int page = 1;
    /**
     * Holds the rows shown; the click handler indexes into it.
     */
    private List<NewsListModel.Rows> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amatch);
        setTitleName("实盘赛", "", false);
        // The activity itself handles pull-to-refresh and load-more.
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        getNewsTypeData();
    }

    private void getNewsTypeData() {
        if (this != null) {
            // Loading dialog that both the success and the failure callback dismiss.
            WPProgressHUD.showDialog(this, "正在加载...", false).show();
            WPRetrofitManager.builder()
                    .getHomeModel()
                    .xwxflcx("9", page + "", new MyCallBack<NewsListModel>() {
                        @Override
                        public void success(final NewsListModel newsListModel, Response response) {
                            WPProgressHUD.disMissDialog();
                            // When isSuccess() is false, the dialog closes, the list is left as
                            // it was and refresh or load-more is stopped.
                            if (newsListModel.isSuccess()) {
                                // Page 1 is a refresh: stop that animation and stamp the time. The
                                // pattern has no zero padding, so minute 5 shows as 5, not 05.
                                if (1 == page) {
                                    listView.stopRefresh();
                                    SimpleDateFormat format = new SimpleDateFormat("M-d H:m");
                                    Date curDate = new Date(System.currentTimeMillis());
                                    String str = format.format(curDate);
                                    listView.setRefreshTime(str);
                                } else {
                                    listView.stopLoadMore();
                                    // An empty later page marks the list as fully loaded;
                                    // otherwise the footer offers more.
                                    if (newsListModel.rows.size() == 0) {
                                        listView.setStopLoadMore("加载完成");
                                    } else {
                                        listView.setStopLoadMore("查看更多");
                                    }

                                }
                                setData(newsListModel.rows);
                            } else if (1 == page) {
                                listView.stopRefresh();
                            } else {
                                listView.stopLoadMore();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            WPProgressHUD.disMissDialog();
                            // On a failed later page, page is rolled back so the next load-more
                            // asks for the same page again; e.g. a failure on page 3 leaves page
                            // at 2.
                            if (1 == page) {
                                listView.stopRefresh();
                            } else {
                                listView.stopLoadMore();
                                page--;
                            }
                            // After any failure, the empty view is made visible and registered
                            // with the list.
                            View view = findViewById(R.id.listviewemptyview);
                            view.setVisibility(View.VISIBLE);
                            listView.setEmptyView(view);
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes setData replace the list instead of appending.
        page = 1;
        getNewsTypeData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the failure path undoes it.
        page++;
        getNewsTypeData();
    }

    private void setData(List<NewsListModel.Rows> rows) {

        // Appends only for a later page once a first page has built the adapter and datas;
        // otherwise the branch below replaces the data, even for a later page.
        if (1 != page && null != newMyAdapter && null != datas) {
            datas.addAll(rows);
            newMyAdapter.addAll(rows);
        } else {
            // The list is replaced by reference, not copied.
            datas = rows;
            View view = findViewById(R.id.listviewemptyview);
            // A null or empty first page hides the list and shows the empty view instead.
            if (null != rows && rows.size() != 0) {
                view.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                newMyAdapter = new NewMyAdapter(this, R.layout.item_study_list, datas);
                listView.setAdapter(newMyAdapter);
            } else {
                view.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
        // The listener is set again on every call; it reads datas only when clicked, so it sees
        // the rows held at that time.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 skips the list header
                NewsListModel.Rows news = datas.get(position - 1);
                // An empty id falls back to "", and an empty title falls back to "无题".
                String wzid = "";
                if (null != news.id && !news.id.equals("")) {
                    wzid = news.id;
                }
                String wztitle = "";
                if (news.xwtitel != null && !news.xwtitel.equals("")) {
                    wztitle = news.xwtitel;
                } else {
                    wztitle = "无题";
                }
                wztitle = ImageUrlHelper.formatCode(wztitle);
                // With no images, the literal text "null" is what gets sent as stringImg.
                String stringImg = "null";
                if (null != news.images && !news.images.equals("")) {
                    stringImg = news.images;
                }

                // Full-width commas are normalised so that either separator splits; e.g.
                // "a.jpg，b.jpg" gives a.jpg as the first image.
                stringImg = stringImg.replace("，", ",");
                String[] split = stringImg.split(",");

                // Only the first image is passed; the title goes under both title and wztitle, and
                // lanmu is fixed at 8.
                startActivity(new Intent().putExtra("title", wztitle).
                        putExtra("stringImg", split[0]).
                        putExtra("wzid", wzid).
                        putExtra("lanmu", "8").
                        putExtra("wztitle", wztitle).
                        setClass(AMatchActivity.this, StudyNewActivity.class));
            }
        });
    }
}
