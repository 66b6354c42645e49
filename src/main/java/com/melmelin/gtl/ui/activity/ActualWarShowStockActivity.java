/*
 * Shows a paged list of shared-stock posts with pull-to-refresh and load-more. The page field
 * holds the page being requested: onRefresh resets it to 1, onLoadMore increments it, and both
 * call getData. setData replaces the adapter for page 1 and appends rows for later pages. Success
 * stops the matching spinner, and failure also rolls back a load-more page. Tapping a row opens
 * ActualWarShowStockContentActivity with the post id, and the text at the top opens
 * FunArticleActivity.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.SunSharesModel;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActualWarShowStockActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private TextView tvShowStockSay;
    private XListView listView;
    private List<SunSharesModel.Model> datas;
    private ShowStockAdapter showStockAdapter;
    /**
     * 1-based; it is changed before each request, so it always names the page being loaded.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_war_show_stock);
        setTitleName("晒股",null,false);
        unit();
        getData();
    }

    public void unit(){
        tvShowStockSay = (TextView) findViewById(R.id.tv_actual_war_show_stock_say);
        tvShowStockSay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches the article screen with the boolean extra "extra" set to true.
                startActivity(new Intent().putExtra("extra",true).setClass(ActualWarShowStockActivity.this, FunArticleActivity.class));
            }
        });
        listView =(XListView)findViewById(R.id.lv_actual_war_show_stock);
        listView.setHeaderDividersEnabled(false);
        // Both gestures are on, and this activity receives their callbacks and item clicks.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(ActualWarShowStockActivity.this);
        listView.setOnItemClickListener(ActualWarShowStockActivity.this);
    }

    private void setData(List<SunSharesModel.Model> rows){
        // Rebuilds from scratch for page 1, or when no earlier load ever produced an adapter or
        // list, even if page is already above 1.
        if (1 == page || null == showStockAdapter || null == datas){
        datas = rows;
            showStockAdapter = new ShowStockAdapter(this, R.layout.item_study_list, rows);
            // An empty first page makes listviewemptyview visible and registers it as the list's
            // empty view.
            if (null == datas || 0 == datas.size()){
                View emptyview = findViewById(R.id.listviewemptyview);
                emptyview.setVisibility(View.VISIBLE);
                listView.setEmptyView(emptyview);
            }
        listView.setAdapter(showStockAdapter);
    } else {
            // Later pages extend both the activity's list and the adapter's data.
            datas.addAll(rows);
            showStockAdapter.addAll(rows);
        }
    }

    private void getData(){
        // The page number is sent as a string, with an empty string as the first argument.
        WPRetrofitManager.builder().getHomeModel().sunShares("",""+page,new Callback<SunSharesModel>() {
            @Override
            public void success(SunSharesModel sunSharesModel, Response response) {
                if (sunSharesModel.isSuccess()){
                    setData(sunSharesModel.rows);
                    if(1 == page){
                        listView.stopRefresh();
                        // The "M-d H:m" pattern has no zero padding, so 9:05 on March 7 shows as
                        // "3-7 9:5".
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M-d H:m");
                        Date date = new Date(System.currentTimeMillis());
                        String time = simpleDateFormat.format(date);
                        listView.setRefreshTime(time);
                    }else{
                        listView.stopLoadMore();
                        // An empty later page switches the footer text to "加载完成"; otherwise it
                        // offers "查看更多" again.
                        if (0 == sunSharesModel.rows.size()){
                            listView.setStopLoadMore("加载完成");
                        } else {
                            listView.setStopLoadMore("查看更多");
                        }
                    }
                }
            }

            // On failure the refresh or load-more spinner is stopped, and a load-more page is
            // stepped back so it is requested again.
            @Override
            public void failure(RetrofitError error) {
                if (1 == page) {
                    listView.stopRefresh();
                } else {
                    page--;
                    listView.stopLoadMore();
                }
            }
        });
    }

    public class ShowStockAdapter extends QuickAdapter<SunSharesModel.Model> {

        public ShowStockAdapter(Context context, int layoutResId, List<SunSharesModel.Model> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, SunSharesModel.Model item) {
            helper.setText(R.id.tv_study_title, item.title);
            helper.setText(R.id.tv_study_content, item.content);
            helper.setText(R.id.tv_study_date, item.releaseTime);
            helper.setText(R.id.tv_study_comment, item.plsl);
            // Every row hides its picture view, since these posts carry no image.
            helper.getView(R.id.im_study_pics).setVisibility(View.GONE);
        }
    }

    public void click(List<SunSharesModel.Model> list){

    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Resolves the item through the list, which accounts for XListView's header row.
        Object item = adapterView.getItemAtPosition(i);
        // Positions that do not map to a post, such as the header or footer rows, are ignored.
        if (!(item instanceof SunSharesModel.Model)) return;
        Intent intent = new Intent(this,ActualWarShowStockContentActivity.class);
        intent.putExtra("id",((SunSharesModel.Model) item).id);
        startActivity(intent);

    }

    @Override
    public void onRefresh() {//刷新
        // A refresh always restarts from the first page, which makes setData rebuild the adapter.
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        page++;//上拉加载
        getData();
    }
}
