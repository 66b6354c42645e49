/*
 * Shows a paged news list for the fixed category type "4" in a pull-to-refresh list. init runs on
 * every onCreateView: it resets page to 1 and requests the list. Pull-to-refresh also resets page
 * and clears datas, while load-more requests the current page. On a successful response, a page-1
 * load stops the refresh indicator and sets the refresh time, and a later page stops the load-more
 * indicator. setData then either builds a new adapter or appends to the existing one. Tapping a
 * row opens StudyNewActivity for that article.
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

//分类页面
public class NewLineBlateFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Advanced only in setData and only when rows arrive, so an empty later page is requested
     * again on the next load-more.
     */
    private int page = 1;
    private View view;
    private NewMyAdapter newMyAdapter;
    private XListView listView;
    private List<NewsListModel.Rows> datas;
    /**
     * Sent unchanged as the category argument of every xwxflcx request.
     */
    private String type = "4";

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != view) {
            ViewGroup parentView = (ViewGroup) view.getParent();
            if (null != parentView) {
                parentView.removeView(view);
            }
        }
        view = inflater.inflate(R.layout.fragment_new_line_blate, container, false);
        init();
        return view;
    }

    private void init() {
        listView = (XListView) view.findViewById(R.id.lv_fill_overtation);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // Reset here because init runs whenever the view is recreated, which makes the next
        // response replace the list instead of appending to it.
        page = 1;
        getNewsTypeData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility changes trigger no loading; data is fetched only from onCreateView, refresh
        // and load-more.
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onRefresh() {
        page = 1;
        // datas is null until the first successful response reaches setData.
        if (datas != null) {
            datas.clear();
        }
        getNewsTypeData();
    }

    @Override
    public void onLoadMore() {
        getNewsTypeData();
    }

    private void getNewsTypeData() {
        WPRetrofitManager.builder().getHomeModel().xwxflcx(type, page + "", new MyCallBack<NewsListModel>() {
            @Override
            public void success(NewsListModel newsListModel, Response response) {
                WPProgressHUD.disMissDialog();
                if (getActivity() != null) {
                    if (newsListModel.isSuccess()) {
                        if (page == 1) {
                            listView.stopRefresh();
                            // Month, day, hour and minute are formatted without leading zeros, so
                            // minute 7 shows as "7" rather than "07".
                            SimpleDateFormat formatter = new SimpleDateFormat("M-d H:m");
                            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                            String refreshTime = formatter.format(curDate);
                            listView.setRefreshTime(refreshTime);
                        } else {
                            listView.stopLoadMore();
                        }
                        setData(newsListModel.rows);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                if (getActivity() != null) {
                    if (page == 1) {
                        listView.stopRefresh();
                    } else {
                        listView.stopLoadMore();
                    }
                    // A failure shows the empty view whether it was a first load or a later page.
                    View emptyview = view.findViewById(R.id.listviewemptyview);
                    emptyview.setVisibility(View.VISIBLE);
                    listView.setEmptyView(emptyview);
                }
            }
        });
    }

    //数据适配
    private void setData(List<NewsListModel.Rows> rows) {
        // Rows are appended only when this is a later page and an adapter and list already exist;
        // anything else replaces the list. For example, page 1 with 10 rows builds the adapter and
        // sets page to 2. A load-more with 5 rows then appends them and sets page to 3, and an
        // empty reply changes nothing.
        if (1 != page && newMyAdapter != null && datas != null) {
            if (rows != null && rows.size() > 0) {
                datas.addAll(rows);
                // datas receives the same rows as the adapter, because the click handler looks up
                // taps in datas.
                newMyAdapter.addAll(rows);
                page++;
            }
        } else {
            datas = rows;
            View emptyview = view.findViewById(R.id.listviewemptyview);
            // An empty first page hides the list and leaves page where it was, so refresh or
            // load-more asks for that page again.
            if (rows == null || rows.size() == 0) {
                emptyview.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyview.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                page++;
                // listview适配数据
                newMyAdapter = new NewMyAdapter(getActivity(), R.layout.item_study_list, datas);
                listView.setAdapter(newMyAdapter);
            }
        }
        // The click listener is set again on every call to setData.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions run one ahead of datas indexes, and positions beyond the data are
                // ignored.
                if (datas != null && datas.size() > 0 && i - 1 < datas.size()) {
                    NewsListModel.Rows rows = datas.get(i - 1);

                    String wzid;
                    if (rows.id != null && !rows.id.equals("")) {
                        wzid = rows.id;
                    } else {
                        wzid = "";
                    }

                    String wztitle;
                    if (rows.xwtitel != null && !rows.xwtitel.equals("")) {
                        wztitle = rows.xwtitel;
                    } else {
                        // A missing title is shown as "无题", and every title then goes through
                        // ImageUrlHelper.formatCode.
                        wztitle = "无题";
                    }
                    wztitle = ImageUrlHelper.formatCode(wztitle);
                    String imgs;
                    if (rows.images != null && !rows.images.equals("")) {
                        imgs = rows.images;

                    } else {
                        imgs = "null";
                    }
                    // Full-width commas are changed to ASCII commas before splitting, and only the
                    // first image is passed on; a missing value sends the text "null".
                    String stringImg[] = imgs.replace("，", ",").split(",");
                    startActivity(new Intent()
                            .putExtra("title", wztitle)
                            .putExtra("stringImg", stringImg[0])
                            .putExtra("wzid", wzid)
                            .putExtra("lanmu", "8")
                            .putExtra("wztitle", wztitle)
                            .setClass(getActivity(), StudyNewActivity.class));
                }
            }
        });
    }
}
