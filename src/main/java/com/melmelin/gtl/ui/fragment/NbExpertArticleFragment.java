/*
 * Lists a user's posts page by page in a pull-to-refresh list, and opens a post's detail screen
 * when a row is tapped. getSunShares requests the current page for the activity's userid and
 * appends any rows it gets to data. It then advances page and rebinds a new ShowStockAdapter over
 * the whole accumulated list. A refresh resets page to 1 and clears data before it requests;
 * load-more and every return to visibility request the next page. The item-click handler reads the
 * same data list to decide which post to open.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.SunSharesModel;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.NbExpertContentActivity;
import com.melmelin.gtl.ui.activity.StudyNewActivity;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

public class NbExpertArticleFragment extends BaseFragment implements XListView.IXListViewListener {
    private View view;
    private String userid;
    /**
     * The next page to request. It starts at 1 and goes up only when a response brings rows, so an
     * empty page is asked for again on the next load.
     */
    private int page = 1;
    private XListView xListView;
    private ImageView ivNoData;
    private ShowStockAdapter showStockAdapter;
    /**
     * Holds rows from every page loaded since the last refresh; the adapter and the click handler
     * both index into it.
     */
    private List<SunSharesModel.Model> data = new ArrayList<>();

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
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                parent.removeView(view);
            }
        }
        view = inflater.inflate(R.layout.fragment_nb_expert_article, container, false);
        NbExpertContentActivity activity = (NbExpertContentActivity) getActivity();
        // userid is read before the visibility check below, so that request carries it.
        userid = activity.userid;
        initUI();
        // a tab tapped straight from a far page is made visible before it is attached
        if (getUserVisibleHint()) {
            getSunShares();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it fetches and appends the next page. Before the
        // fragment is attached, getActivity() is null and getSunShares does nothing.
        if (getUserVisibleHint()) {
            getSunShares();
        }
    }

    private void initUI() {
        ivNoData = (ImageView) view.findViewById(R.id.listviewemptyview);
        xListView = (XListView) view.findViewById(R.id.xlistview);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
    }

    //获取数据
    private void getSunShares() {
        if (getActivity() != null) {
            WPProgressHUD.showDialog(context, "正在加载...", false).show();
            WPRetrofitManager.builder().getHomeModel().sunShares(userid, page + "", new Callback<SunSharesModel>() {
                @Override
                public void success(SunSharesModel sunSharesModel, Response response) {
                    WPProgressHUD.disMissDialog();
                    // A response that is not a success neither rebinds the list nor shows a
                    // message.
                    if (sunSharesModel.isSuccess()) {
                        if (sunSharesModel.rows != null && sunSharesModel.rows.size() > 0) {
                            // An empty page shows a toast and leaves page unchanged, but the
                            // existing rows are still rebound.
                            page++;
                            data.addAll(sunSharesModel.rows);
                        } else {
                            showToast("暂无更多数据");
                        }
                        setData(data);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    WPProgressHUD.disMissDialog();
                }
            });
        }
    }

    public class ShowStockAdapter extends QuickAdapter<SunSharesModel.Model> {

        public ShowStockAdapter(Context context, int layoutResId, List<SunSharesModel.Model> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, SunSharesModel.Model item) {

            helper.setText(R.id.tv_study_title, item.userName);
            // Content longer than 30 characters is cut to its first 29: a 40-character text shows
            // 29 characters, and a 30-character text shows in full.
            helper.setText(R.id.tv_study_content, item.content.length() > 30 ? item.content.substring(0, 29) : item.content);
            helper.setText(R.id.tv_study_date, item.releaseTime);
            helper.setText(R.id.tv_study_comment, item.plsl);

            if (item.tx != null && !"".equals(item.tx)) {
                if (item.tx.startsWith("http://")) {
                    helper.setImageUrl(R.id.iv_pic, ImageUrlHelper.formatUrl(item.tx));
                } else {
                    helper.setImageUrl(R.id.iv_pic, ImageUrlHelper.formatUrl(WPConfig.kBASEURL + item.tx));
                }
            }
            // The single picture view is always shown and the multi-picture view is always hidden,
            // even when no avatar URL was set.
            helper.getView(R.id.iv_pic).setVisibility(View.VISIBLE);
            helper.getView(R.id.im_study_pics).setVisibility(View.GONE);
        }
    }


    /**
     * Called straight after a request is sent, so the indicators stop before the data arrives.
     */
    private void resetState() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Starting again from page 1 with an empty list keeps the newly fetched first page from
        // being appended to old rows.
        page = 1;
        data.clear();
        getSunShares();
        resetState();
    }

    @Override
    public void onLoadMore() {
        getSunShares();
        resetState();
    }

    private void setData(List<SunSharesModel.Model> rows) {
        // With no rows, the empty view is shown and registered with the list, but an adapter is
        // still installed.
        if (rows == null || rows.size() <= 0) {
            View emptyview = view.findViewById(R.id.listviewemptyview);
            emptyview.setVisibility(View.VISIBLE);
            xListView.setEmptyView(emptyview);
        }
        showStockAdapter = new ShowStockAdapter(getActivity(), R.layout.item_study_list, rows);
        xListView.setAdapter(showStockAdapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle b = new Bundle();
                // List positions are one ahead of data indexes, so position i reads data[i-1];
                // positions past the end of the data, such as the footer, are ignored.
                if (i - 1 >= data.size()) {
                    return;
                }
                SunSharesModel.Model row = data.get(i - 1);
                String[] strs = new String[]{row.title, row.releaseTime, row.zy, row.id, row.images};

                String wzid;
                if (row.id != null && !row.id.equals("")) {
                    wzid = row.id;
                } else {
                    wzid = "";
                }

                String wztitle;
                if (row.title != null && !row.title.equals("")) {
                    wztitle = row.title;
                } else {
                    wztitle = "";
                }

                b.putStringArray("study", strs);
                String imgs;
                // A missing images value becomes the text "null". Full-width commas are changed to
                // ASCII commas before splitting, so "a.jpg，b.jpg" passes "a.jpg".
                if (row != null && row.images != null && !row.images.equals("")) {
                    imgs = row.images;

                } else {
                    imgs = "null";
                }
                String stringImg[] = imgs.replace("，", ",").split(",");

                // The same title goes into both "title" and "wztitle", and lanmu is set to "sun".
                startActivity(new Intent()
                        .putExtra("title", wztitle)
                        .putExtra("stringImg", stringImg[0])
                        .putExtra("wzid", wzid)
                        .putExtra("lanmu", "sun")
                        .putExtra("wztitle", wztitle)
                        .setClass(getActivity(), StudyNewActivity.class));
            }
        });
    }
}
