/*
 * Lists one category of articles with pull-to-refresh and load-more paging, topped by an ad image
 * header when the ad request returns a row. Creating the view binds the XListView and calls getAd.
 * Both ad callbacks continue through lanmuSet to getData, so any header is in place before the
 * first adapter is set. getData fetches the page held in page and passes the rows to setData,
 * which replaces or extends the list and advances page. The page field is shared state: it picks
 * the request and tells the callbacks whether to stop the refresh or the load-more indicator.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.AdModel;
import com.melmelin.gtl.models.FunListModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.StudyGuessUpsAndDownsActivity;
import com.melmelin.gtl.ui.activity.StudyNewActivity;
import com.melmelin.gtl.ui.adapter.FunListAdapter;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

public class FunSweetStoryFragment extends BaseFragment implements XListView.IXListViewListener {

    private View view;
    /**
     * Next page to request, starting at 1. It is advanced only in setData when a response carries
     * rows, so an empty page is fetched again next time.
     */
    private int page = 1;
    /**
     * Category code sent with every list request.
     */
    private String type = "2";
    private XListView listView;
    private FunListAdapter funListAdapter;
    /**
     * Rows behind the list. The click handler reads from this list rather than from the adapter.
     */
    private List<FunListModel.Row> datas;
    /**
     * Assigned only when the ad response has at least one row.
     */
    private ImageView headImageView ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A view kept from an earlier creation is detached from its parent before a freshly
        // inflated one replaces it.
        if (view != null) {
            ViewGroup parentView = (ViewGroup) view.getParent();
            if (parentView != null) {
                parentView.removeView(view);
            }
        }
        view = inflater.inflate(R.layout.fragment_fun_sweet_story, container, false);
        // init runs on every view creation, so each new view issues its own ad request and
        // first-page request.
        init();
        return view;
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

    private void init() {
        listView = (XListView) view.findViewById(R.id.lv_fill_overtation);
        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // Resetting page makes the first response after (re)creation replace the list rather than
        // append to it.
        page=1;
        getAd();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only calls the superclass; becoming visible does not start a load here.
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void getAd() {

        // The list request waits for this ad request and is started from either callback.
        WPRetrofitManager.builder().getHomeModel().getad("7",new MyCallBack<AdModel>() {

            @Override
            public void success(AdModel adModel, Response response) {
                // Returns before the header and the list load when no Activity is attached,
                // because inflating the header needs one.
                if (getActivity() == null) {
                    return;
                }

                // The "" prefix turns the code into text, so both a numeric 0 and a string "0"
                // match.
                if (("" + adModel.errorCode).equals("0")) {
                    if (adModel.rows != null && adModel.rows.size() > 0) {
                        String imgUrl;
                        // Only the first ad row counts. A null or empty image leaves imgUrl empty,
                        // and the header then shows no_photo instead of a Picasso load.
                        if (adModel.rows.get(0).image != null && !adModel.rows.get(0).image.equals("")) {
                            imgUrl = adModel.rows.get(0).image;
                        } else {
                            imgUrl = "";
                        }
                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.xlistview_imageview_head, null);
                        headImageView = (ImageView) linearLayout.findViewById(R.id.head_img);

                        if (StringUtils.isEmpty(imgUrl)) {
                            headImageView.setBackgroundResource(R.drawable.no_photo);
                        } else {
                            Picasso.with(getActivity()).load(ImageUrlHelper.formatUrl(imgUrl)).into(headImageView);
                        }
                        // The header is added once per getAd call. Refreshes skip getAd, so the
                        // same header stays.
                        listView.addHeaderView(linearLayout);
                    }
                    lanmuSet();
                } else {
                    lanmuSet();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                lanmuSet();
            }
        });

    }


    private void lanmuSet() {
        getData();
    }

    public void getData() {

        if (getActivity() != null) {
            // The progress dialog is shown before each request and dismissed in both callbacks.
            WPProgressHUD.showDialog(getActivity(), "获取中", true).show();
            WPRetrofitManager.builder().getHomeModel().wzlbFun("7", type, page + "", new MyCallBack<FunListModel>() {

                @Override
                public void success(FunListModel funListModel, Response response) {
                    WPProgressHUD.disMissDialog();
                    // On page 1 the refresh indicator is stopped and given the current time. M, d,
                    // H and m are unpadded, so 14:05 on 12 July shows as "7-12 14:5".
                    if (1 == page) {
                        listView.stopRefresh();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                "M-d H:m");
                        Date date = new Date(System.currentTimeMillis());
                        String refreshTime = simpleDateFormat.format(date);
                        listView.setRefreshTime(refreshTime);
                    } else {
                        listView.stopLoadMore();
                    }

                    setData(funListModel.rows);
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failure changes neither page nor datas, so the next pull or load-more
                    // sends the same request.
                    WPProgressHUD.disMissDialog();
                    if (1 == page) {
                        listView.stopRefresh();
                    } else {
                        listView.stopLoadMore();
                    }
                }
            });
        }
    }

    public void setData(List<FunListModel.Row> rows) {
        // The list is rebuilt on page 1, or when no adapter or data exist yet. For example, 8 rows
        // on the first load create a new adapter and move page from 1 to 2, while 0 rows keep page
        // at 1.
        if (1 == page || funListAdapter == null || datas == null) {
            datas = rows;
            funListAdapter = new FunListAdapter(getActivity(), R.layout.item_study_list, rows);
            listView.setAdapter(funListAdapter);
            if (rows != null && rows.size() > 0) {
                page++;
            }
        } else {
            // A null or empty later page adds nothing and keeps page unchanged.
            if (rows == null || rows.size() <= 0) {
            } else {
                // datas is extended together with the adapter because item clicks look rows up in
                // datas.
                datas.addAll(rows);
                funListAdapter.addAll(rows);
                page++;
            }
        }
        // Each setData call installs a new click listener, which reads datas at click time.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (datas != null && datas.size() > 0) {
                    int headerCount = listView.getHeaderViewsCount();
                    // Clicks at or past the data size plus the header count do nothing.
                    if (i < datas.size() + headerCount) {
                        String userType = UserGlobal.getInstance().getUserType();
                        // Position 1 opens the guessing screen when the ad header is present and a
                        // user type is set; otherwise the user is sent to login.
                        if (i == 1 && headerCount > 1) {
                            if (StringUtils.isEmpty(userType)) {
                                startActivity(new LoginIntent(getActivity()));
                            } else {
                                startActivity(new Intent().setClass(getActivity(), StudyGuessUpsAndDownsActivity.class));
                            }

                        } else {
                            // Data index is the list position minus the header rows above the
                            // data.
                            int index = i - headerCount;
                            if (index >= 0) {
                                String dztitel = datas.get(index).dztitel;
                                String id = datas.get(index).id;
                                String wztitle = datas.get(index).dztitel;
                                wztitle = ImageUrlHelper.formatCode(wztitle);
                                String img ;
                                // With no images value, the literal string "null" is used as the
                                // image list.
                                if (datas.get(index).images != null && !datas.get(index).images.equals("")){
                                    img = datas.get(index).images ;
                                }else{
                                    img = "null";
                                }
                                // Full-width commas are normalised to ASCII commas, and the first
                                // piece is sent, so "x.png，y.png" gives "x.png". A value made only
                                // of commas splits into an empty array, and WPConfig.kBASEURL is
                                // sent instead.
                                String[] stringImg = img.replace("，", ",").split(",");
                                // title gets dztitel passed through ImageUrlHelper.formatCode,
                                // wztitle gets dztitel unchanged, and lanmu is always "7".
                                startActivity(new Intent().putExtra("title", wztitle)
                                        .putExtra("stringImg", stringImg != null && stringImg.length > 0 ? stringImg[0] : WPConfig.kBASEURL)
                                        .putExtra("wzid", id)
                                        .putExtra("lanmu", "7")
                                        .putExtra("wztitle", dztitel)
                                        .setClass(getActivity(), StudyNewActivity.class));
                            }
                        }

                    }

                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh goes back to page 1 and clears datas, then calls getData through lanmuSet
        // without fetching the ad again.
        page = 1;
        if (datas != null) {
            datas.clear();
        }
        lanmuSet();
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the current page, which already points past the last page that
        // returned rows.
        getData();
    }

}
