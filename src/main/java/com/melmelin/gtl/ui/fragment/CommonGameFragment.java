/*
 * Shows a paged, pull-to-refresh list of season game entries for the id passed in the fragment
 * arguments under "tgid". Becoming visible, pulling to refresh or loading more set page and call
 * getData. getData requests that page and sends the reply to setData, or asks for login, depending
 * on the reply's error code. Both callbacks return at once when the fragment has no activity.
 * setData builds a new adapter and click listener on page 1 and appends rows on later pages.
 * Tapping a row opens ActualWarShenMaActivity with that entry's code and name.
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
import com.melmelin.gtl.models.SeasonGameModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.ActualWarShenMaActivity;
import com.melmelin.gtl.ui.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommonGameFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * 缓存Fragment view
     */
    private View view;
    private XListView listView;
    private int page = 1;
    private String tgid;
    /**
     * Kept because the item click listener looks rows up by position in this list.
     */
    private List<SeasonGameModel.SeasonGame> datas;
    private ArticleListAdapter articleListAdapter;

    /**
     * 开放构造方法
     */
    public CommonGameFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cached view is detached from any old parent before being replaced, so the
        // same view is never attached twice.
        if (null != view) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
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
        // A fetch of page 1 runs each time the fragment becomes visible. That can happen before
        // onCreateView has set listView.
        if (getUserVisibleHint()) {
            page = 1;
            getData();
        }
    }

    public void getData() {

        tgid = getArguments().getString("tgid");
        // Sends the page number as text together with tgid. A page of 2 is sent as "2".
        WPRetrofitManager.builder().getHomeModel().tgsjs(page + "", tgid, new MyCallBack<SeasonGameModel>() {
            @Override
            public void success(SeasonGameModel seasonGameModel, Response response) {
                if (getActivity() == null) {
                    return;
                }
                // Appending "" turns errorCode into text whatever its type, so 0 becomes "0". A
                // null errorCode becomes "null", which matches neither branch.
                if (("0").equals(seasonGameModel.errorCode + "")) {
                    setData(seasonGameModel.rows);
                    if (1 == page) {
                        // Gives a time stamp without padding, so 5 March at 09:07 shows as "3-5
                        // 9:7".
                        SimpleDateFormat format = new SimpleDateFormat("M-d H:m");
                        Date date1 = new Date(System.currentTimeMillis());
                        String s = format.format(date1);
                        listView.setRefreshTime(s);
                        listView.stopRefresh();
                    } else {
                        listView.stopLoadMore();
                        // An empty later page changes the footer to say loading is complete. Any
                        // other later page keeps the prompt to see more.
                        if (seasonGameModel.rows.size() == 0) {
                            listView.setStopLoadMore("加载完成");
                        } else {
                            listView.setStopLoadMore("查看更多");
                        }
                    }
                }
                // Code "1" means a login is needed. Codes other than "0" and "1" take neither
                // branch.
                if ("1".equals(seasonGameModel.errorCode + "")) {
                    showToast("请登录");
                    startActivity(new LoginIntent(getActivity()));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A callback that arrives after the fragment is detached is ignored. The empty
                // view is inserted at parent index 2, and each failure adds another one.
                if (getActivity() == null) {
                    return;
                }
                if (1 == page) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                    // Steps back the increment from onLoadMore, so the same page is asked for
                    // again on the next load-more.
                    page--;
                }
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyviewsmall, null);
                ((ViewGroup) listView.getParent()).addView(emptyView, 2);
                listView.setEmptyView(emptyView);
            }
        });
    }

    /**
     * Has no activity check of its own and relies on success() having checked before calling it.
     */
    public void setData(List<SeasonGameModel.SeasonGame> rows) {
        if (1 == page || articleListAdapter == null || datas == null) {
            datas = rows;
            // Page 1 always gets a fresh adapter, so rows from an earlier listing are dropped.
            articleListAdapter = new ArticleListAdapter(getActivity(), R.layout.item_throw_name_fragment, rows);
            listView.setAdapter(articleListAdapter);
            if (datas == null || datas.size() == 0) {
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.listemptyviewsmall, null);
                ((ViewGroup) listView.getParent()).addView(emptyView, 2);
                listView.setEmptyView(emptyView);
            }
            // The listener reads datas when a row is clicked, so rows appended later are found
            // too.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // position is offset by one for the list header
                    Intent intent = new Intent(getActivity(), ActualWarShenMaActivity.class);
                    // Tapping the first entry, at position 1, reads datas.get(0).
                    intent.putExtra("code", datas.get(position - 1).zqdm);
                    intent.putExtra("name", datas.get(position - 1).zqname);
                    startActivity(intent);

                }
            });

        } else {
            // Later pages are appended to both the field and the adapter, keeping click positions
            // in line with the rows shown.
            datas.addAll(rows);
            articleListAdapter.addAll(rows);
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
        // Resetting to page 1 makes setData build a new adapter.
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request; failure() takes it back.
        page++;
        getData();
    }

    /**
     * Fills five text views of each row straight from the entry's fields, with no fallback text
     * for null values.
     */
    public class ArticleListAdapter extends QuickAdapter<SeasonGameModel.SeasonGame> {
        public ArticleListAdapter(Context context, int layoutResId,
                                  List<SeasonGameModel.SeasonGame> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper,
                               final SeasonGameModel.SeasonGame item) {
            helper.setText(R.id.tv_name, item.zqname);
            helper.setText(R.id.tv_name_nummber, item.zqdm);
            helper.setText(R.id.tv_time_nummber, item.wttime);
            helper.setText(R.id.tv_price_nummber, item.wtjg);
            helper.setText(R.id.tv_amount_nummber, item.wtsl);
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
