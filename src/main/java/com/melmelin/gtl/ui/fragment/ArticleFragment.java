/*
 * Shows a paged, pull-to-refresh list of articles for the id passed in the fragment arguments
 * under "tgid". Becoming visible, pulling to refresh or loading more each set page and call
 * getData, which requests that page. A successful reply goes to setData, which either builds a new
 * adapter for page 1 or appends rows to the existing one. A failed reply stops the list's
 * indicator, steps page back and adds an empty view. Tapping a row opens CommentPaperActivity with
 * that article's fields as extras. The page number, tgid, row list and adapter are fields shared
 * by these callbacks.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.ArticleModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.CommentPaperActivity;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArticleFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * 缓存Fragment view
     */
    private View view;
    /**
     * Set in onCreateView. The network callbacks use it later, so it must exist before a reply
     * arrives.
     */
    protected XListView listView;
    /**
     * One-based page number sent to the server as a decimal string. onLoadMore raises it. Refresh
     * and visibility reset it to 1, and a failed later page lowers it again.
     */
    private int page = 1;
    private String tgid;
    /**
     * Rows of the current listing. Page 1 replaces it, and later pages are appended both here and
     * to the adapter.
     */
    private List<ArticleModel.Article> datas;
    private ArticleListAdapter articleListAdapter;

    /**
     * 开放构造方法
     */
    public ArticleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is held in a field and can still be attached to a parent from an earlier
        // creation. It is detached first so the inflated view is never added under two parents.
        if (null != view) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                parent.removeView(view);
            }
        }
        try {
            // Inflated with attachToRoot false, because the fragment host attaches the returned
            // view itself.
            view = inflater.inflate(R.layout.listview_fill_overtation, container, false);
        } catch (InflateException e) {

        }
        listView = (XListView) view.findViewById(R.id.lv_fill_overtation);
        // Both gestures are routed to this fragment's onRefresh and onLoadMore through the
        // listener set below.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This fires on every visibility change to true, so each time the user switches back the
        // list is fetched again from page 1. The method can also run before
        // onCreateView, when listView is still null.
        if (getUserVisibleHint()) {
            page = 1;
            getData();
        }
    }

    public void getData() {

        // Read again on every request, so the arguments must hold "tgid" before the first fetch.
        // getArguments() must not be null here.
        tgid = getArguments().getString("tgid");

        // The first argument is a fixed string and the page goes as text, so page 3 is sent as
        // "3".
        WPRetrofitManager.builder().getHomeModel().tgdjlbWz("01", page + "", tgid, new MyCallBack<ArticleModel>() {
            @Override
            public void success(ArticleModel articleModel, Response response) {
                // Any reply that is not marked successful is treated as a missing login: a toast
                // is shown and the login screen opens.
                if (articleModel.isSuccess()) {
                    setData(articleModel.rows);
                    if (1 == page) {
                        listView.stopRefresh();
                        // The pattern has no zero padding, so 5 March at 09:07 shows as "3-5 9:7".
                        SimpleDateFormat format = new SimpleDateFormat("M-d H:m");
                        Date date1 = new Date(System.currentTimeMillis());
                        String s = format.format(date1);
                        listView.setRefreshTime(s);
                    } else {
                        listView.stopLoadMore();
                        // An empty later page means there is nothing more to load, and the footer
                        // text changes to say loading is complete.
                        if (articleModel.rows.size() == 0) {
                            listView.setStopLoadMore("加载完成");
                        } else {
                            listView.setStopLoadMore("查看更多");
                        }
                    }
                } else {
                    showToast("请登录");
                    startActivity(new LoginIntent(getActivity()));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                PLOG.jLog().e(">>>>>>>tgid>>>>>" + tgid);
                if (listView != null) {
                    if (1 == page) {
                        listView.stopRefresh();
                    } else {
                        listView.stopLoadMore();
                        // Undoes the increment from onLoadMore, so the next load-more asks for the
                        // same page again.
                        page--;
                    }
                }
                if (getActivity() != null) {
                    View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyviewsmall, null);
                    if (listView != null) {

                        ViewGroup viewParent = (ViewGroup) listView.getParent();
                        if (viewParent != null) {
                            // Inserted at child index 2 of the list's parent, so that parent needs
                            // at least two children or ViewGroup.addView throws. Each failure
                            // inserts another empty view.
                            viewParent.addView(emptyView, 2);
                            listView.setEmptyView(emptyView);
                        }
                    }
                }

            }
        });
    }

    private void setData(List<ArticleModel.Article> rows) {
        if (getActivity() != null) {
            // A new adapter is built for page 1, or when there is nothing yet to append to.
            if (1 == page || articleListAdapter == null || datas == null) {
                datas = rows;
                articleListAdapter = new ArticleListAdapter(getActivity(), R.layout.item_throw_article_fragment, rows);
                // A null or empty first page gets the empty placeholder attached beside the list.
                if (datas == null || datas.size() == 0) {
                    View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyviewsmall, null);
                    if (listView != null) {

                        ViewGroup viewParent = (ViewGroup) listView.getParent();
                        if (viewParent != null) {
                            viewParent.addView(emptyView, 2);
                            listView.setEmptyView(emptyView);
                        }
                    }
                }
                listView.setAdapter(articleListAdapter);
            } else {
                // Later pages grow the field and the adapter together, so the rows already shown
                // stay in place.
                datas.addAll(rows);
                articleListAdapter.addAll(rows);
            }
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // Returns no view, because the layout is built in onCreateView above.
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes setData replace the adapter instead of appending.
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request and is rolled back on failure, so a failed load
        // retries that page on the next try.
        page++;
        getData();
    }

    /**
     * Binds each article into one item_throw_article_fragment row and makes the row open the
     * comment screen.
     */
    public class ArticleListAdapter extends QuickAdapter<ArticleModel.Article> {
        public ArticleListAdapter(Context context, int layoutResId,
                                  List<ArticleModel.Article> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper,
                               final ArticleModel.Article item) {

            helper.setVisible(R.id.relate_layout, true);

            // A null or empty title is shown as "无题".
            helper.setText(R.id.tv_article_title, item.title != null && !item.title.equals("") ? item.title : "无题");
            HtmlTextView hh = (HtmlTextView) helper.getView().findViewById(R.id.tv_article_content);
            if (TextUtils.isEmpty(item.content)) {
                helper.setText(R.id.tv_article_content, "无内容");
                hh.setText("无内容");
            } else {
                // The HTML is first turned into styled text by Html.fromHtml and then flattened to
                // a plain string, so HtmlTextView receives text with the tags already removed.
                hh.setHtmlFromString(String.valueOf(Html.fromHtml(item.content)), new HtmlTextView.LocalImageGetter());
            }
            // A value such as "35" shows as "35%". A null or empty value shows as "0" without a
            // percent sign.
            helper.setText(R.id.tv_read_nummber, item.hpl != null && !item.hpl.equals("") ? item.hpl + "%" : "0");
            // The listener is set again on every bind because row views are reused, so each click
            // uses the item bound last.
            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id goes under the key "waid". The fallback texts match the ones shown in
                    // the row, and tgid is the fragment's value at click time.
                    String wzid = item.tgdjid;
                    String images = item.image;
                    String author = item.author != null && !item.author.equals("") ? item.author : "匿名";
                    String title = item.title != null && !item.title.equals("") ? item.title : "无题";
                    String content = item.content != null && !item.content.equals("") ? item.content : "无内容";
                    String data = item.add_time != null && !item.add_time.equals("") ? item.add_time : "时间未定";
                    startActivity(new Intent().putExtra("waid", wzid)
                            .putExtra("images", images)
                            .putExtra("author", author)
                            .putExtra("title", title)
                            .putExtra("content", content)
                            .putExtra("data", data)
                            .putExtra("tgid", tgid)
                            .setClass(getActivity(), CommentPaperActivity.class));
                }
            });

        }
    }

    /**
     * 通用OnViewCreat接口
     */
    public interface OnViewCreate {
        void onCreate();
    }

    /**
     * 抽屉启动接口
     */
    public interface DrawerEvent {
        void onClassChoosed();
    }

}
