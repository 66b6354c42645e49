/*
 * Shows the user's points balance and a paged list of point records. onCreate shows a progress
 * dialog and fetches the balance, and however that call ends it then loads page one of the
 * records. Pull-to-refresh resets page to 1 and load-more increments it, and both call getData,
 * which filters out zero-amount rows and hands the rest to setData to replace or extend the
 * adapter. The shared page field decides both how setData merges and which XListView animation
 * getData stops.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.InjifenModel;
import com.melmelin.gtl.models.JiFenChaXunModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 用户积分流水明细
 */
public class UserIntegralActivity extends BaseActionBarActivity implements XListView.IXListViewListener {
    @Bind(R.id.lv_fill_overtation)
    protected XListView listView;
    @Bind(R.id.tv_jifen)
    protected TextView JiFen;
    @Bind(R.id.listviewemptyview)
    ImageView imageView;


    private UserIntegralAdapter adapter;
    private List<InjifenModel.Rows> datas;

    /**
     * One-based page number sent to the server; onRefresh resets it and onLoadMore advances it
     * before each request.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jifenmingxi);
        setTitleName("我的积分明细", null, false);
        listView.setHeaderDividersEnabled(false);//取消顶部底部横线
        listView.setPullRefreshEnable(true);//允许刷新
        listView.setPullLoadEnable(true);//允许加载更多
        listView.setXListViewListener(this);//设置监听
        // The dialog is dismissed in getData's callbacks, not in the balance callback, so it stays
        // up until the first list reply arrives.
        WPProgressHUD.showDialog(this, "获取中", true).show();
        JiFenChaXun();
    }

    /**
     * 初始化设置数据
     */
    private void setData(List<InjifenModel.Rows> list) {
        PLOG.jLog().e("===");
        // Page one, or a first load, builds a new adapter from this list; later pages append to
        // both the kept list and the adapter.
        if (page == 1 || adapter == null || datas == null) {
            datas = list;
            PLOG.jLog().e("datas:" + datas);
            adapter = new UserIntegralAdapter(this, R.layout.item_integral_list, list);
            listView.setAdapter(adapter);
        } else {
            datas.addAll(list);
            adapter.addAll(list);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // page is raised before the request and is not lowered if the request fails, so the next
        // load-more asks for the page after it.
        page++;
        getData();
    }


    /**
     * 积分查询
     */
    private void JiFenChaXun() {
        // The balance is fetched before the list. A non-success reply leaves the balance empty and
        // still loads the list.
        WPRetrofitManager.builder().getHomeModel().jfcx(new MyCallBack<JiFenChaXunModel>() {
            @Override
            public void success(JiFenChaXunModel jiFenChaXunModel, Response response) {
                if (jiFenChaXunModel.isSuccess()) {
                    JiFen.setText(jiFenChaXunModel.jifen + "");
                }
                getData();
            }

            @Override
            public void failure(RetrofitError error) {
                PLOG.jLog().e("=======小明");
                JiFen.setText("未获取到您所需要的数据");
                getData();
            }
        });
    }

    private void getData() {
        // The first three filters are sent empty, and the page is sent as a string.
        WPRetrofitManager.builder().getHomeModel().jfxhjl("", "", "", page + "", new MyCallBack<InjifenModel>() {
            @Override
            public void success(InjifenModel model, Response response) {
                WPProgressHUD.disMissDialog();
                if (model.isSuccess()) {
                    //全部接收数据，显示时过滤掉数量为0的记录

                    List<InjifenModel.Rows> listNoZero = new ArrayList<>();
                    for (InjifenModel.Rows zero : model.rows) {
                        String temp = zero.sl;
                        if (TextUtils.isEmpty(temp)) {
                            temp = "0";
                        }
                        // A sign anywhere in the text is moved to the front and any repeats are
                        // dropped: "5-" becomes sl "-5" with temp "5", and "+3" stays "+3".
                        if (temp.contains("-")) {
                            temp = temp.replace("-", "");
                            zero.sl = "-" + temp;
                        } else if (temp.contains("+")) {
                            temp = temp.replace("+", "");
                            zero.sl = "+" + temp;
                        }


                        // A value that was only a sign, such as "-", is empty after stripping and
                        // counts as zero.
                        if (temp.equals("")) {
                            temp = "0";
                        }
                        // Text that is not a number makes parseDouble throw NumberFormatException
                        // here.
                        double nummber = Double.parseDouble(temp);
                        // Rows whose amount is zero, including empty ones, are dropped from
                        // display.
                        if (Math.abs(nummber) != 0) {
                            listNoZero.add(zero);
                        }
                    }
                    setData(listNoZero);
                    //停止动画
                    if (page == 1) {
                        listView.stopRefresh();
                        // The pattern M-d H:m has no zero padding, so 3-7 9:05 prints as 3-7 9:5.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M-d H:m");
                        String refreshTime = simpleDateFormat.format(System.currentTimeMillis());
                        // 显示时间
                        listView.setRefreshTime(refreshTime);
                    } else {
                        listView.stopLoadMore();
                        // The end label checks the unfiltered rows, so a page holding only zero
                        // rows still offers more.
                        if (model.rows.size() == 0) {
                            listView.setStopLoadMore("加载完成");
                        } else {
                            listView.setStopLoadMore("查看更多");
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                // Any failure, on any page, swaps the list for the empty-state image.
                imageView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        });
    }


    class UserIntegralAdapter extends QuickAdapter<InjifenModel.Rows> {
        public UserIntegralAdapter(Context context, int layoutResId, List<InjifenModel.Rows> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, InjifenModel.Rows item) {

            helper.setText(R.id.tv_content, item.reason == null ? "" : item.reason);
            helper.setText(R.id.tv_count, item.sl == null ? "" : item.sl);
            helper.setText(R.id.tv_time, item.xftime == null ? "" : item.xftime);
            helper.setText(R.id.tv_state, "交易成功");
        }

        /**
         * Returning false makes every row non-selectable, so the list takes no clicks on records.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }
}
