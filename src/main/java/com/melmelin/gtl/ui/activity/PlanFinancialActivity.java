/*
 * Shows a paged list of financial plans loaded from the server, with pull-to-refresh, load-more, a
 * filter popup, and a publish button that is hidden for user type "1". Paging state lives in page:
 * onRefresh sets it to 1, onLoadMore raises it, and getData sends it as the request page. The
 * success callback hands the rows to setData, which replaces the list on page 1 and appends on
 * later pages, and then stops the matching XListView indicator. Tapping a row opens
 * PlanGrowthJinGuActivity with the row's id as "tgid".
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.PlanFinancialModel;
import com.melmelin.gtl.models.PopwindowModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.adapter.PopwindowAdapter;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 理财计划
 */
public class PlanFinancialActivity extends BaseActionBarActivity implements XListView.IXListViewListener {

    @Bind(R.id.lv_plan_financial)
    protected XListView listView;
    /**
     * Created in setData on the first page, or whenever it is missing, and extended with addAll
     * for later pages.
     */
    private PlanFinancialAdapter adapter;
    /**
     * Rows behind the list; the item click handler reads the clicked plan's id from here at click
     * time.
     */
    private List<PlanFinancialModel.PlanFinancial> datas;
    /**
     * Filter labels for the popup, filled once when the popup is first built.
     */
    private List<PopwindowModel> groups;
    private ListView lv_group;
    private PopupWindow popupWindow;
    private View view;
    /**
     * Page number sent to the server. It starts at 1, and getData's success and failure handlers
     * read it to choose between refresh and load-more handling.
     */
    private int page = 1;
    /**
     * User type read from UserGlobal in onCreate; "1" hides the publish button.
     */
    private String type = "";

    //==================================创建=============================================//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_financial);
        setTitleName("理财计划", null, false);

        type = UserGlobal.getInstance().getUserType();
        if ("1".equals(type)) {

            findViewById(R.id.tv_publish_product_btn).setVisibility(View.GONE);
        } else {

            findViewById(R.id.tv_publish_product_btn).setVisibility(View.VISIBLE);
        }

        // The right-hand action bar icon opens the filter popup, anchored under the tapped view.
        setRightDrawable(R.drawable.choose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWindow(v);
            }
        });


        // Both pull-down refresh and pull-up load-more are enabled and reported to this activity
        // through onRefresh and onLoadMore. The first page is requested at once because page
        // starts at 1.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        getData();

    }

    /**
     * 最新理财计划列表
     */
    public void getData() {

        // The page goes out as a string, so page 3 is sent as "3".
        WPRetrofitManager.builder().getHomeModel().lcjhList("" + page, new MyCallBack<PlanFinancialModel>() {
            @Override
            public void success(PlanFinancialModel planFinancialModel, Response response) {
                // Only a reply marked successful updates the list and stops the indicators.
                if (planFinancialModel.isSuccess()) {
                    setData(planFinancialModel.rows);
                    if (1 == page) {
                        listView.stopRefresh();
                        // The pattern has no zero padding, so a refresh at 9:05 shows "9:5".
                        SimpleDateFormat sdf = new SimpleDateFormat("M-d H:m");
                        Date curDate = new Date(System.currentTimeMillis());
                        String str = sdf.format(curDate);
                        listView.setRefreshTime(str);
                    } else {
                        listView.stopLoadMore();
                        // An empty load-more page switches the footer to the finished label; any
                        // rows keep the footer inviting another load.
                        if (planFinancialModel.rows.size() != 0) {
                            listView.setStopLoadMore("查看更多");
                        } else {
                            listView.setStopLoadMore("加载完成");
                        }
                    }

                }

            }

            // A failed request stops the running indicator, moves a load-more page back and tells
            // the user.
            @Override
            public void failure(RetrofitError error) {
                if (1 == page) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                    page--;
                }
                showToast("加载失败");
            }
        });

    }

    public void setData(final List<PlanFinancialModel.PlanFinancial> list) {
        // Page 1 builds a new adapter over the new list. The null checks also send a later page
        // down this path if no list exists yet.
        if (1 == page || adapter == null || datas == null) {
            datas = list;
            adapter = new PlanFinancialAdapter(this, R.layout.item_plan_financial, list);
            listView.setAdapter(adapter);
        } else {

            datas.addAll(list);
            adapter.addAll(list);
        }

        // The listener is set again on every call. It reads datas when a row is clicked, so it
        // also sees rows appended later.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position is reduced by one before indexing datas, so position 1
                // opens the first plan.
                String item = datas.get(position - 1).id;
                startActivity(new Intent().putExtra("tgid", item).setClass(PlanFinancialActivity.this, PlanGrowthJinGuActivity.class));

            }

        });
    }

    @Override
    public void onRefresh() {

        // Refresh always returns to the first page, which makes setData rebuild the adapter.
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {

        // page is raised before the request and lowered again if the request fails.
        page++;
        getData();
    }

    //==================================监听========================================================//

    @OnClick(R.id.tv_publish_product_btn)
    void publish() {
        startActivity(new Intent(this, PublishProductActivity.class));
    }

    //================================popupWindow=====================================================//
    //=================================显示popupWindow================================================//
    private void showWindow(View parent) {

        // The popup and its list are built only on the first call; later calls reuse them and just
        // show the popup again.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.group_list, null);

            lv_group = (ListView) view.findViewById(R.id.lvGroup);
            // 自定义适配器
            groups = new ArrayList<>();

            // Five fixed filter labels in display order; the item click handler indexes this list
            // by position.
            PopwindowModel popwindowModel01 = new PopwindowModel();
            popwindowModel01.popText = "推荐计划";
            groups.add(popwindowModel01);
            PopwindowModel popwindowModel02 = new PopwindowModel();
            popwindowModel02.popText = "新上架的计划";
            groups.add(popwindowModel02);
            PopwindowModel popwindowModel03 = new PopwindowModel();
            popwindowModel03.popText = "运行中的计划";
            groups.add(popwindowModel03);
            PopwindowModel popwindowModel04 = new PopwindowModel();
            popwindowModel04.popText = "已终止的计划";
            groups.add(popwindowModel04);
            PopwindowModel popwindowModel05 = new PopwindowModel();
            popwindowModel05.popText = "最牛投顾顾问";
            groups.add(popwindowModel05);

            PopwindowAdapter popwindowAdapter = new PopwindowAdapter(this, R.layout.item_popwindow_list, groups);

            lv_group.setAdapter(popwindowAdapter);

            // The popup is 160 by 300 in dip, converted to pixels through dipToPixels.
            popupWindow = new PopupWindow(view,
                    (int) dipToPixels(this, 160), (int) dipToPixels(this, 300));

        }
        // Together, focusable, outside-touchable and a background drawable let a touch outside the
        // popup, or the back key, close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置好参数之后再show
        popupWindow.showAsDropDown(parent);

        // Set again on each show. Picking an entry only toasts its label and closes the popup; the
        // plan list is not reloaded.
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                showToast(groups.get(i).popText);

                if (popupWindow != null)
                    popupWindow.dismiss();


            }
        });
    }


    /**
     * Binds one plan per row; QuickAdapter calls convert for each displayed item with a helper
     * over the row's views.
     */
    public class PlanFinancialAdapter extends QuickAdapter<PlanFinancialModel.PlanFinancial> {

        public PlanFinancialAdapter(Context context, int layoutResId, List<PlanFinancialModel.PlanFinancial> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, PlanFinancialModel.PlanFinancial item) {

            Picasso.with(context).load(ImageUrlHelper.formatUrl(item.yhtx)).placeholder(R.drawable.touxiang_moren).into((ImageView) helper.getView(R.id.riv_pic_title));
            // Empty user names and institution names get placeholder text; only the empty string
            // is tested for these two fields.
            if ("".equals(item.userName)) {
                helper.setText(R.id.tv_plan_name, "没有用户名");
            } else {
                helper.setText(R.id.tv_plan_name, item.userName);
            }


            if ("".equals(item.jgmc)) {
                helper.setText(R.id.tv_plan_company, "暂无机构");
            } else {
                helper.setText(R.id.tv_plan_company, item.jgmc);
            }
            helper.setText(R.id.tv_plan_title, item.jhbt);
            helper.setText(R.id.tv_plan_bond_name, item.yjsyl);

            PLOG.jLog().e("=====item.yjzsx:" + item.yjzsx);

            // yjzsx feeds both the ranking and the earnings field. A value of "12" shows as "12"
            // and "¥12", while null or empty shows "0" in both.
            if (item.yjzsx == null || "".equals(item.yjzsx)) {
                helper.setText(R.id.tv_plan_ranking, "0");
            } else {
                helper.setText(R.id.tv_plan_ranking, item.yjzsx);
            }


            if (item.yjzsx == null || "".equals(item.yjzsx)) {
                helper.setText(R.id.tv_plan_earnings_rate, "0");
            } else {
                helper.setText(R.id.tv_plan_earnings_rate, "¥" + item.yjzsx);
            }
            helper.setText(R.id.tv_plan_content, item.jhjj);
            helper.setText(R.id.tv_plan_sell_time_num, item.fssj);
        }
    }

}
