/*
 * Lists paged plans from the server in a pull-to-refresh XListView and opens a purchase screen for
 * the tapped plan. onCreate shows a progress dialog and calls getData for page 1. onRefresh resets
 * page to 1 and onLoadMore increments it, and each then calls getData again. On success the
 * callback passes the rows to setdata, which replaces the list on page 1 and appends otherwise;
 * the callback then stops the indicator that matches the page. The page field and the datas list
 * are shared by these steps, and item clicks read the tapped row from datas.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.OnClick;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.ChooseMoneyModel;
import com.melmelin.gtl.models.ChooseMoneyModel.ChooseRow;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChooseMoneyActivity extends BaseActionBarActivity implements XListView.IXListViewListener {
    @Bind(R.id.lv_choose_money)
    protected XListView listView;

    /**
     * Page number sent to the server: 1 means a fresh list, and anything larger is a load-more
     * request.
     */
    private int page = 1;
    /**
     * Rows currently shown, in adapter order, so item clicks can index into it.
     */
    private List<ChooseRow> datas;
    private ChooseListAdapter chooseListAdapter;

    @OnClick(R.id.tv_my_shipan)
    void gotoWDSP() {
        // An empty user id counts as logged out, so the login screen opens instead of the user's
        // own list.
        String userid = UserGlobal.getInstance().getUserid();
        if (StringUtils.isEmpty(userid)) {
            startActivity(new LoginIntent(this));
        } else {
            startActivity(new Intent(this, ChooseMoneyMyShipanActivity.class));
        }
    }

    @OnClick(R.id.tv_my_help)
    void gotoHelp() {
        startActivity(new Intent(this, ChooseMoneyHelpActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_money);
        setTitleName("微操盘", null, false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // getData's callback dismisses this dialog in every branch, success or failure.
        WPProgressHUD.showDialog(this, "获取中", true).show();
        getData();
    }

    /**
     * The callback reads the page field when it runs, not the value that was sent, to choose
     * between stopping the refresh or the load-more indicator.
     */
    public void getData() {
        WPRetrofitManager.builder()
                .getHomeModel()
                .wcpTc(page + "", new MyCallBack<ChooseMoneyModel>() {

                    @Override
                    public void success(ChooseMoneyModel chooseMoneyModel, Response response) {
                        // When isSuccess() is false the dialog is dismissed and the refresh or
                        // load-more indicator is stopped without changing the list.
                        if (chooseMoneyModel.isSuccess()) {
                            WPProgressHUD.disMissDialog();
                            setdata(chooseMoneyModel.rows);
                            // Page 1 is a refresh, so the pull indicator stops and the time is
                            // stamped. The M-d H:m pattern drops leading zeros, so 09:05 on 7
                            // March shows as 3-7 9:5.
                            if (page == 1) {
                                listView.stopRefresh();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M-d H:m");
                                Date date = new Date(System.currentTimeMillis());
                                String time = simpleDateFormat.format(date);
                                listView.setRefreshTime(time);
                            } else {
                                listView.stopLoadMore();
                                // An empty page marks the end of the list and switches the footer
                                // to the finished label; any rows put back the load-more label.
                                if (chooseMoneyModel.rows.size() == 0) {
                                    listView.setStopLoadMore("加载完成");
                                } else {
                                    listView.setStopLoadMore("查看更多");
                                }
                            }
                        } else {
                            WPProgressHUD.disMissDialog();
                            if (page == 1) {
                                listView.stopRefresh();
                            } else {
                                listView.stopLoadMore();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        WPProgressHUD.disMissDialog();
                        if (page == 1) {
                            listView.stopRefresh();
                        } else {
                            listView.stopLoadMore();
                            // Undoes the increment from onLoadMore, so the next load-more asks for
                            // the same page again.
                            page--;
                        }
                    }
                });
    }

    public void setdata(List<ChooseRow> items) {
        // Appending needs both an adapter and a list. If either is null, as when a load-more
        // result comes before any page 1 result, the rows replace the list instead.
        if (1 != page && null != chooseListAdapter && null != datas) {
            // datas and the adapter each get the new rows, keeping click positions in datas in
            // line with the rows on screen.
            datas.addAll(items);
            chooseListAdapter.addAll(items);
        } else {
            datas = items;
            chooseListAdapter = new ChooseListAdapter(this, R.layout.item_choose_money, items);
            listView.setAdapter(chooseListAdapter);
        }

        // A new listener is set on every call. It reads datas when tapped, so it sees rows
        // appended later.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by one because of the list header
                String[] values = {datas.get(position - 1).tcspje.toString(), datas.get(position - 1).tcName.toString(),
                        datas.get(position - 1).jyxz.toString(), datas.get(position - 1).tcKsJjx.toString(), datas.get(position - 1).tcKsPcx.toString(),
                        datas.get(position - 1).glfSq.toString(), datas.get(position - 1).zjSyQx.toString(),
                        datas.get(position - 1).zcKtSj.toString(), datas.get(position - 1).tcBzj.toString()};

                // The buy screen reads this array by index, so the order of the nine fields must
                // match its use of values[0] through values[8].
                Bundle m = new Bundle();
                m.putStringArray("values", values);
                startActivity(new Intent().putExtras(m).setClass(ChooseMoneyActivity.this, ChooseMoneyBuyActivity.class));
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes setdata replace the list instead of appending.
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        page++;
        getData();
    }

    /**
     * Each row shows only tcspje and tcName; the other fields are read from datas when a row is
     * clicked.
     */
    public class ChooseListAdapter extends QuickAdapter<ChooseRow> {

        public ChooseListAdapter(Context context, int layoutResId, List<ChooseRow> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, ChooseRow item) {
            helper.setText(R.id.tv_money, item.tcspje);
            helper.setText(R.id.tv_unit, item.tcName);
        }

    }

}
