/*
 * Lists order records for the current user from the gpwtlb query in a pull-to-refresh list, page
 * by page, between a start and an end time. The intent supplies the time range, mrlx, the title
 * and isKnockdown. getData sends the shared page counter, appends the returned rows to the shared
 * list and passes it to setData. Refreshing and picking a date clear the list and reset page to 1.
 * Load-more asks for another page only while page is within the page count derived from total.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.GpwtlbModel;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 描述：股票委托历史记录界面
 */
public class ActualWarHistoryRecoredActivity extends BaseActionBarActivity implements XListView.IXListViewListener {
    private XListView listView;
    private String date;
    private TextView tvEndTime, tvStartTime;
    private HistoryRecoredAdapter historyRecoredAdapter;
    private String startTime, endTime;
    private RelativeLayout rlStartDate, rlEndDate;
    private String dateTime;
    private boolean isKnockdown = false;
    /**
     * Default "0" is overwritten by the intent extra in onCreate, so it becomes null when that
     * extra is absent.
     */
    private String mrlx = "0";
    /**
     * 1-based page sent with each request; it rises on every successful reply, so after a load it
     * names the next page to fetch.
     */
    private int page = 1;
    /**
     * Record count from the last successful reply, used by onLoadMore to work out the page count.
     */
    private int total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_war_history_recored);
        date = null;
        String title = "";
        if (getIntent() != null) {
            startTime = getIntent().getStringExtra("startTime");
            endTime = getIntent().getStringExtra("endTime");
            isKnockdown = getIntent().getBooleanExtra("isKnockdown", false);
            mrlx = getIntent().getStringExtra("mrlx");
            title = getIntent().getStringExtra("title");
        }
        // Checks the extra itself, so an absent or empty title extra falls back to the default
        // title.
        if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = "股票委托记录";
        }
        setTitleName(title, null, false);
        unit();
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        //  获取委托历史记录
        getData(mrlx, null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
    }

    List<GpwtlbModel.Model> list;

    /**
     * 初始化
     */
    public void unit() {
        // getData appends every page to this list, and the refresh and date-pick paths clear it
        // before asking again.
        list = new ArrayList<>();
        listView = (XListView) findViewById(R.id.lv_history_recored);
        tvEndTime = (TextView) findViewById(R.id.tv_history_recored_end_time);
        tvStartTime = (TextView) findViewById(R.id.tv_history_recored_start_time);
        rlStartDate = (RelativeLayout) findViewById(R.id.rl_start_date);
        rlEndDate = (RelativeLayout) findViewById(R.id.rl_end_date);
        rlStartDate.setOnClickListener(this);
        rlEndDate.setOnClickListener(this);
        listView.setXListViewListener(this);
        // Pull-to-load is always on; onLoadMore decides whether another page exists.
        listView.setPullLoadEnable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 为ListView设置适配器
     *
     * @param list 获取的股票委托历史数据
     */
    private void setData(List<GpwtlbModel.Model> list) {

        if (historyRecoredAdapter == null) {
            historyRecoredAdapter = new HistoryRecoredAdapter(this, R.layout.item_history_recored, list);
            listView.setAdapter(historyRecoredAdapter);
        } else {
            historyRecoredAdapter.replaceAll(list);
        }
    }

    private void getData(String mrlx, String rows, String startTime, String endTime) {
        WPRetrofitManager.builder().getHomeModel()
                .gpwtlb(UserGlobal.getInstance().getUserid(), mrlx, page + "", rows, startTime, endTime, new Callback<GpwtlbModel>() {
                    @Override
                    public void success(GpwtlbModel gpwtlbModel, Response response) {
                        if (gpwtlbModel.isSuccess()) {
                            // total and page are updated before the rows are checked, so an empty
                            // page still advances page.
                            total = gpwtlbModel.total;
                            page++;
                            if (null != gpwtlbModel.rows && gpwtlbModel.rows.size() > 0) {
                                // With isKnockdown set, rows whose bz is "0" are dropped; for
                                // example, a page with bz values 0, 1, 1 appends two rows.
                                if (isKnockdown) {
                                    for (int i = 0; i < gpwtlbModel.rows.size(); i++) {
                                        GpwtlbModel.Model model = gpwtlbModel.rows.get(i);
                                        if (!"0".equals(model.bz)) {
                                            list.add(model);
                                        }
                                    }
                                } else {
                                    // Unfiltered results are appended, so pages build up into
                                    // one list.
                                    list.addAll(gpwtlbModel.rows);
                                }
                                // The first call creates the adapter over this list; later calls
                                // hand it the new rows, as the adapter keeps its own copy.
                                setData(list);
                            } else {
                                // Shown whenever one reply has no rows, including a later page
                                // after earlier pages loaded.
                                showToast("暂时没有委托记录");
                            }
                        } else {
                            showToast(gpwtlbModel.errorMsg);
                        }
                    }

                    // A transport failure shows nothing and leaves page and list as they were.
                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_start_date: //点开弹出时间
                showDateDialog(tvStartTime);
                break;
            case R.id.rl_end_date:
                showDateDialog(tvEndTime);
                break;
        }
    }

    /**
     * 时间日期选择框
     */
    private void showDateDialog(final TextView tv) {
        SlideDateTimeListener listener = new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                // The pick is shown to the minute as yyyy-MM-dd HH:mm; the query then sends both
                // text views, so the other bound keeps its earlier value.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                dateTime = sdf.format(date.getTime());
                tv.setText(sdf.format(date.getTime()));
                // The query is sent once a date is picked, from the first page.
                list.clear();
                page = 1;
                getData(mrlx, null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
            }

            @Override
            public void onDateTimeCancel() {
            }
        };
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(new Date())
                .build()
                .show();
    }

    public class HistoryRecoredAdapter extends QuickAdapter<GpwtlbModel.Model> {

        public HistoryRecoredAdapter(Context context, int layoutResId, List<GpwtlbModel.Model> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, GpwtlbModel.Model item) {

            helper.setText(R.id.tv_trade_name, item.zqname);
            helper.setText(R.id.tv_trade_num, item.zqdm);
            helper.setText(R.id.tv_throwname_comments_nummmber, item.cjsl);
            helper.setText(R.id.tv_throwname_season_time, item.wttime);
            helper.setText(R.id.tv_throwname_profit_price, item.wtjg);
            helper.setText(R.id.tv_throwname_answer_nummmber, item.wtsl);
            // cz "0" shows buy in red and "1" shows sell in yellow; any other value sets nothing
            // on the label.
            switch (item.cz) {//0买入，1卖出
                case "0":
                    helper.setText(R.id.tv_throwname_type, "买入");
                    helper.setTextColor(R.id.tv_throwname_type, getResources().getColor(R.color.throwname_text_red));
                    break;
                case "1":
                    helper.setText(R.id.tv_throwname_type, "卖出");
                    helper.setTextColor(R.id.tv_throwname_type, getResources().getColor(R.color.throwname_text_yellow));
                    break;
            }

            // bz sets the filled or unfilled label the same way; with isKnockdown set, rows with
            // bz "0" never reach this adapter.
            switch (item.bz) {//0未成交，1已成交
                case "0":
                    helper.setText(R.id.tv_throwname_knockdown, "未成交");
                    break;
                case "1":
                    helper.setText(R.id.tv_throwname_knockdown, "已成交");
                    break;
            }
        }
    }

    /**
     * 刷新回调接口
     */
    @Override
    public void onRefresh() {
        // The list is cleared and page reset before the request, so the reply replaces the data
        // instead of extending it.
        list.clear();
        page = 1;
        getData(mrlx, "10", tvStartTime.getText().toString(), tvEndTime.getText().toString());
        // resetState runs as soon as the request is sent, not when the reply arrives, so the
        // refresh indicator stops before the data appears.
        resetState();
    }

    /**
     * 加载回调接口
     */
    @Override
    public void onLoadMore() {
        // Page count is total divided by 10, rounded up by the remainder check: total 25 gives 2,
        // then 3. After pages 1 to 3 have loaded, page is 4, which exceeds 3, so the no-more toast
        // shows.
        int maxPage = (total / 10);
        PLOG.kLog().i("---------------------------- 没有更多了 -------》》 " + total);
        PLOG.kLog().i("---------------------------- maxPage -----》》 " + maxPage);
        if (total % 10 > 0) {
            maxPage++;
            PLOG.kLog().i("---------------------------- 没有更多了 " + maxPage);
        }
        if (page <= maxPage) {
            getData(mrlx, "10", tvStartTime.getText().toString(), tvEndTime.getText().toString());
        } else {
            showToast("没有更多了");
            PLOG.kLog().i("---------------------------- 没有更多了 ");
        }
        // As in onRefresh, the indicators stop right after the request is sent.
        resetState();
    }

    /**
     * 停止刷新
     */
    private void resetState() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }
}
