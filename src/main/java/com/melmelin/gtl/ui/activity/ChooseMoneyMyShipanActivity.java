/*
 * Shows the current user's list, one page at a time, in an XListView that supports pull-to-refresh
 * and load-more. onCreate sets up the list and requests page 1. onRefresh and onLoadMore change
 * the shared page counter before they call getData. The success callback passes the rows to
 * setData, which builds a new adapter for page 1 and appends rows for later pages. Tapping any row
 * opens ChooseMoneyJieSuanActivity.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.ChooseMoneyShipanLogModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChooseMoneyMyShipanActivity extends BaseActionBarActivity implements XListView.IXListViewListener {

    private XListView listView;
    /**
     * Pages start at 1. Page 1 means the first load or a refresh, and any higher value means
     * load-more; getData and setData both branch on this value.
     */
    private int page = 1;
    private ShipanLogListAdapter shipanLogListAdapter;
    /**
     * Points to the list the adapter was built with on page 1; rows from later pages are appended
     * here and to the adapter.
     */
    private List<ChooseMoneyShipanLogModel.ChooseMoneyShipanLog> datas;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_money_my_shipan);
        setTitleName("我的实盘", null, false);

        listView = (XListView) findViewById(R.id.lv_shipan_log);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        getData();
    }

    /**
     * Fetches the current value of page. A failed request stops the matching indicator, shows a
     * message and undoes any increment from onLoadMore.
     */
    public void getData() {
        String userid = UserGlobal.getInstance().getUserid();
        // The page is sent as a decimal string, so page 3 goes out as "3".
        WPRetrofitManager.builder().getHomeModel().wdwcp(userid, page + "", new MyCallBack<ChooseMoneyShipanLogModel>() {
            @Override
            public void success(ChooseMoneyShipanLogModel chooseMoneyShipanLogModel, Response response) {
                // The list is updated and the indicator stopped only when the model reports
                // success.
                if (chooseMoneyShipanLogModel.isSuccess()) {
                    setData(chooseMoneyShipanLogModel.rows);
                    // Page 1 came from onCreate or a pull-down, so the refresh header is stopped;
                    // a higher page stops the load-more footer instead.
                    if (1 == page) {
                        listView.stopRefresh();
                    } else {
                        listView.stopLoadMore();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (1 == page) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                    page--;
                }
                Toast.makeText(ChooseMoneyMyShipanActivity.this, "加载失败", Toast.LENGTH_SHORT).show();

            }
        });
    }

    public void setData(List<ChooseMoneyShipanLogModel.ChooseMoneyShipanLog> list) {



        // Page 1, or a missing adapter or list, starts over. The fetched list becomes the data and
        // a new adapter replaces the old one, so a refresh drops earlier pages.
        if (1 == page || shipanLogListAdapter == null || datas == null) {
            datas = list;
            shipanLogListAdapter = new ShipanLogListAdapter(this, R.layout.item_choose_money_my_shipan, list);
            listView.setAdapter(shipanLogListAdapter);
        } else {
            // From page 2 on, the new rows are appended rather than replacing what is shown.
            datas.addAll(list);
            shipanLogListAdapter.addAll(list);
        }
        // A new listener is set on every call and replaces the previous one. Position is ignored,
        // so every row opens the same screen.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(ChooseMoneyMyShipanActivity.this, ChooseMoneyJieSuanActivity.class));
            }
        });

    }

    @Override
    public void onRefresh() {
        // Setting page back to 1 makes setData replace the list instead of appending to it.
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // page goes up before the request; if it fails, failure() rolls the page number back.
        page++;
        getData();
    }

    public class ShipanLogListAdapter extends QuickAdapter<ChooseMoneyShipanLogModel.ChooseMoneyShipanLog> {

        public ShipanLogListAdapter(Context context, int layoutResId, List<ChooseMoneyShipanLogModel.ChooseMoneyShipanLog> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, ChooseMoneyShipanLogModel.ChooseMoneyShipanLog item) {

            // Keeps the text of sqtime before its last space, and the next lines turn hyphens into
            // dots; for example, "1-2-3 4" becomes "1.2.3". The text must contain a space, because
            // with none lastIndexOf returns -1 and substring throws.
            String b= (item.sqtime.toString()).substring(0,(item.sqtime.toString()).lastIndexOf(" "));
            // bzj and tcname are joined with no separator.
            helper.setText(R.id.tv_shipan_money, item.bzj + item.tcname);
            helper.setText(R.id.tv_shipan_time, b.replace("-",".")+"购买");
        }
    }
}
