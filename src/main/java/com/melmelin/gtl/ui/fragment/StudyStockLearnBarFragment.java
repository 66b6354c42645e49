/*
 * Shows study rows of type "5" in a pull-to-refresh XListView, paged through wzlbStudy, and adds a
 * publish entry at the top. init wires the list and the publish tap, then fetches page 1. Refresh
 * and load-more both call getData. Its callback passes rows to setStudyData, which rebuilds or
 * extends the adapter and advances page only when rows arrive. The page value also selects which
 * indicator a reply or error closes.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.StudyMdel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.FunArticleActivity;
import com.melmelin.gtl.ui.adapter.StudyListAdapter;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 股学吧
 */
public class StudyStockLearnBarFragment extends BaseFragment implements XListView.IXListViewListener{

    @Override
    protected View initView(LayoutInflater inflater) {
        return null;
    }
    private View view;
    private XListView listView;
    /**
     * Tappable layout that opens FunArticleActivity.
     */
    private LinearLayout llPublish;
    private StudyListAdapter studyListAdapter;
    private List<StudyMdel.Row> datas;
    /**
     * Category code sent as the second wzlbStudy argument.
     */
    private String type = "5";
    /**
     * Next page to request, starting at 1. init and onRefresh reset it, and setStudyData raises it
     * after each non-empty page.
     */
    private int page = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier creation is detached from its parent before a fresh layout
        // is inflated.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        view=inflater.inflate(R.layout.fragment_study_stock_learn_bar, container,false);
        init();
        return view;
    }
    private void init() {
        llPublish=(LinearLayout)view.findViewById(R.id.layout_study);
        listView=(XListView)view.findViewById(R.id.lv_fill_overtation);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The tap starts FunArticleActivity with the boolean extra "GuXueBa" set to true.
        llPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent().putExtra("GuXueBa",true).setClass(getActivity(), FunArticleActivity.class));
            }
        });
        // Beginning at page 1 makes the first reply replace rows instead of appending.
        page=1;
        getData();
    }

    @Override
    protected void initData() {

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }
    public void getData() {
        // The callback reads page when the reply arrives, so the branch follows its value at that
        // moment.
        WPRetrofitManager.builder().getHomeModel().wzlbStudy("6",type,page+"",new MyCallBack<StudyMdel>() {
            @Override
            public void success(StudyMdel studyMdel, Response response) {
                // The HUD is dismissed before the detach check, so it closes even when the reply
                // is dropped.
                WPProgressHUD.disMissDialog();
                if(getActivity()==null || view==null){
                    return;
                }
                if (studyMdel.isSuccess()) {
                    // On page 1 the header closes and shows the current time as unpadded month-day
                    // hour:minute; later pages close the footer.
                    if (page == 1) {
                        listView.stopRefresh();
                        SimpleDateFormat format = new SimpleDateFormat("M-d H:m");
                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                        String str = format.format(curDate);
                        listView.setRefreshTime(str);
                    } else {
                        listView.stopLoadMore();
                    }
                    setStudyData(studyMdel.rows);
                } else if (page == 1) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                if(getActivity()==null || view==null){
                    return;
                }
                // A network error makes the same choice, then shows the empty placeholder and
                // registers it as the list's empty view.
                if (page == 1) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                }
                View view1 = view.findViewById(R.id.listviewemptyview);
                view1.setVisibility(View.VISIBLE);
                listView.setEmptyView(view1);
            }
        });
    }

    public void setStudyData(List<StudyMdel.Row> datas1) {
        // Page 1, or nothing held yet, triggers a full replacement; for example, ten rows on page
        // 1 build a new adapter and move page to 2.
        if (page == 1||studyListAdapter==null||datas==null) {
            datas=datas1;
            studyListAdapter = new StudyListAdapter(getActivity(), R.layout.item_study_list, datas1);
            // No rows on a first load shows the placeholder and leaves page at 1.
            if(datas==null||datas.size()==0){
                View view1 = view.findViewById(R.id.listviewemptyview);
                view1.setVisibility(View.VISIBLE);
                listView.setEmptyView(view1);
            }else {
                page++;
            }
            listView.setAdapter(studyListAdapter);
        } else {
            // An empty later page changes nothing, so the next load-more asks for that page again.
            if (datas1 != null && datas1.size() > 0) {
                datas.addAll(datas1);
                studyListAdapter.addAll(datas1);
                page++;
            }
        }
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void onRefresh() {
        page = 1;
        // Drops the held rows; the page-1 reply then sets a new list and adapter.
        if (datas != null) {
            datas.clear();
        }
        getData();
    }

    @Override
    public void onLoadMore() {
        // Requests the current page, which setStudyData has already advanced past the last page
        // loaded.
        getData();
    }
}
