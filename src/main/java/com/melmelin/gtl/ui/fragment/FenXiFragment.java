/*
 * Shows a paged, pull-to-refresh list of articles for the "tgid" argument, fetched with tgdjlbJn,
 * and opens CommentPaperActivity for a tapped row. Becoming visible resets to page 1 and fetches.
 * Refresh and load more use the same getData. Its success callback routes rows to setData, which
 * rebuilds the adapter on page 1 and appends otherwise. A failure rolls back the page and installs
 * a small empty view, and an unsuccessful response sends the user to login.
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

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FenXiFragment extends BaseFragment implements XListView.IXListViewListener {
    private static final String LIST_ROWS = "10";
    protected XListView listView;
    private FenXiAdapter articleListAdapter;
    /**
     * One-based page number, sent as a string. It decides whether setData rebuilds or appends.
     */
    private int page = 1;
    private List<ArticleModel.Article> datas;
    /**
     * Held per instance, so the view does not outlive this fragment. It is detached from its old
     * parent before reinflating.
     */
    private View view;
    /**
     * Re-read from the arguments on every getData call.
     */
    private String tgid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        try {
            view = inflater.inflate(R.layout.listview_fill_overtation, container, false);

        } catch (InflateException e) {
        }
        listView = (XListView) view.findViewById(R.id.lv_fill_overtation);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            // Resetting here makes each visit show the first page and rebuild the adapter.
            page = 1;
            getData();
        }
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        return null;
    }

    public void getData() {
        Bundle bundle = getArguments();
        tgid = bundle.getString("tgid");
        // The category code is sent unchanged on every request.
        String cid = "03";
        WPRetrofitManager.builder().getHomeModel().tgdjlbJn(page + "", tgid, cid, new MyCallBack<ArticleModel>() {
            @Override
            public void success(ArticleModel articleModel, Response response) {
                // The response can arrive after the fragment has lost its activity. Returning here
                // avoids touching views or starting activities then.
                if (getActivity() == null) {
                    return;
                }
                if (articleModel.isSuccess()) {
                    setData(articleModel.rows);
                    if (1 == page) {
                        listView.stopRefresh();//"刷新完成"
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M-d H:m");
                        Date date = new Date(System.currentTimeMillis());
                        String refreshTime = simpleDateFormat.format(date);
                        listView.setRefreshTime(refreshTime);
                    } else {
                        listView.stopLoadMore();
                        if (articleModel.rows.size() == 0) {
                            listView.setStopLoadMore("加载完成");
                        } else listView.setStopLoadMore("查看更多");
                    }
                } else {
                    // Any response that is not a success is handled as a missing login.
                    showToast("请登录");
                    startActivity(new LoginIntent(getActivity()));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (1 == page) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again.
                    page -= 1;
                }
                // This check comes after the spinners are stopped, so the list leaves its loading
                // state even when detached.
                if (getActivity() == null) {
                    return;
                }
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyviewsmall, null);
                ((ViewGroup) listView.getParent()).addView(view, 2);
                listView.setEmptyView(view);
            }
        });
    }

    private void setData(List<ArticleModel.Article> list) {
        // Rebuilds on page 1 or when nothing exists to append to. Otherwise new rows go into both
        // datas and the adapter to keep click positions aligned.
        if (1 == page || articleListAdapter == null || datas == null) {
            datas = list;
            articleListAdapter = new FenXiAdapter(getActivity(), R.layout.item_throw_article_fragment, list);
            if (datas == null || datas.size() == 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyviewsmall, null);
                ((ViewGroup) listView.getParent()).addView(view, 2);
                listView.setEmptyView(view);
            }
            listView.setAdapter(articleListAdapter);
        } else {
            datas.addAll(list);
            articleListAdapter.addAll(list);
        }
        // The listener is replaced each time and reads datas at click time.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position minus one indexes datas, and the row's tgid is forwarded alongside the
                // id and images.
                String wzid = datas.get(position - 1).tgdjid;
                String tgid = datas.get(position - 1).tgid;
                String images = datas.get(position - 1).image;
                startActivity(new Intent().putExtra("waid", wzid)
                        .putExtra("images", images)
                        .putExtra("tgid", tgid)
                        .setClass(getActivity(), CommentPaperActivity.class));
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * 定义点击事件接口
     */
    public interface DrawerEvent {
        void onClassChoosed();
    }

    public interface OnViewCreate {
        void onCreate();
    }

    public void setOnViewCreate(OnViewCreate onViewCreate) {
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
    public void onRefresh() {
        page = 1;
        getData();
    }

    /**
     * Increments before the request, and a failure rolls it back.
     */
    @Override
    public void onLoadMore() {
        page += 1;
        getData();
    }

    @Override
    public void onStop() {
        super.onStop();
        PLOG.kLog().e("homefragment消失了");
    }

    @Override
    public void onResume() {
        super.onResume();
        PLOG.kLog().e("从新可见了");
    }

    @Override
    public void onPause() {
        super.onPause();
        PLOG.kLog().e("homefragment--->onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class FenXiAdapter extends QuickAdapter<ArticleModel.Article> {
        public FenXiAdapter(Context context, int layoutResId, List<ArticleModel.Article> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, ArticleModel.Article item) {
            helper.setText(R.id.tv_article_title, item.title);
            // Fields are bound as they arrive, with no placeholders for empty values, unlike
            // EarlyReviewFragment.
            helper.setText(R.id.tv_article_content, item.content);
            helper.setText(R.id.tv_read_nummber, item.jf);

        }
    }
}
