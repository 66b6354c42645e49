/*
 * Lists competitions in a single load. onCreate turns off both XListView pull gestures, registers
 * the activity as its listener and calls MnBsList, which passes rows to setData only when the
 * error code is "0" and the total is positive. setData puts BiSaiAdapter on the list. Each row
 * shows a cover image and a name, and compares the competition's end day with the current time to
 * mark registration as open, which opens BisaiBaomingActivity, or closed, which shows a toast.
 * PTSBmList and SjBmList run in sequence, converting and collecting registration entries into the
 * list field.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BiSaiModel;
import com.melmelin.gtl.models.MoniBisaiBiaolieModel;
import com.melmelin.gtl.models.PtsBmListModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BiSaiActivity extends BaseActionBarActivity implements XListView.IXListViewListener {
    boolean addListPts;
    @Bind(R.id.lv_fill_overtation)
    protected XListView listView;
    private BiSaiAdapter biSaiAdapter;
    /**
     * Rows last handed to setData, the same list the adapter shows.
     */
    private List<MoniBisaiBiaolieModel.RowsEntity> datas;
    private String sjid = "";
    /**
     * Sent as text with the registration request, and checked by setData when choosing whether to
     * build the adapter again.
     */
    private int page = 1;
    /**
     * Collects registration entries from both requests, ordinary ones first; setData's parameter
     * of the same name hides this field.
     */
    List<BiSaiModel.BiSaiBoMing> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bisai);
        setTitleName("比赛", null, false);
        listView.setHeaderDividersEnabled(false);
        // With both pull modes off, the list is filled once by the onCreate call to MnBsList.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        MnBsList();
    }

    private void MnBsList() {
        // Plain Retrofit callback rather than MyCallBack; both filters are sent empty, and a
        // failure leaves the list without an adapter.
        WPRetrofitManager.builder().getHomeModel().mnSjZdList("", "", new retrofit.Callback<MoniBisaiBiaolieModel>() {
            @Override
            public void success(MoniBisaiBiaolieModel moniBisaiBiaolieModel, Response response) {
                // A zero total or any other error code skips setData, so no adapter is set.
                if ("0".equals(moniBisaiBiaolieModel.errorCode) && moniBisaiBiaolieModel.total > 0) {
                    setData(moniBisaiBiaolieModel.rows);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void PTSBmList() {
        // Converts each ordinary registration row into a BiSaiBoMing so that both kinds share one
        // list.
        WPRetrofitManager.builder().getHomeModel().ptsBmList("", new MyCallBack<PtsBmListModel>() {
            @Override
            public void success(PtsBmListModel ptsBmListModel, Response response) {
                super.success(ptsBmListModel, response);
                // Null rows skip the conversion, but SjBmList still follows.
                if (ptsBmListModel.rows!=null){
                    for (PtsBmListModel.Model model:ptsBmListModel.rows){
                        BiSaiModel.BiSaiBoMing bisai=new BiSaiModel.BiSaiBoMing();
                        bisai.userName=model.userName;
                        bisai.userId=model.userId;
                        bisai.swGx=model.swGx;
                        bisai.id=model.id;
                        bisai.jsRq=model.jsRq;
                        bisai.sjSxf=model.sjSxf;
                        // Entries from this request get the fixed bmSj "pt" and a fixed sjName
                        // instead of values from the response.
                        bisai.bmSj="pt";
                        bisai.dqJb=model.dqJb;
                        bisai.sjName="普通赛";
                        list.add(bisai);
                    }
                }
                // SjBmList runs after both success and failure, so the second request always
                // follows the first and its entries land after these.
                SjBmList();
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                SjBmList();
            }
        });
    }

    private void SjBmList() {
        // Asks for the current page, converted to text.
        WPRetrofitManager.builder().getHomeModel().mnSjBmList("", page+"", new MyCallBack<BiSaiModel>() {
            @Override
            public void success(BiSaiModel biSaiModel, Response response) {
                PLOG.jLog().e("==");
                // On a successful response each row is appended to the list field in response
                // order.
                if (biSaiModel.isSuccess()){
                    for (BiSaiModel.BiSaiBoMing model:biSaiModel.rows){
                        list.add(model);
                    }
                }


            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 设置比赛总列表
     *
     * @param list
     */
    private void setData(List<MoniBisaiBiaolieModel.RowsEntity> list) {
        datas = list;
        biSaiAdapter = new BiSaiAdapter(this, R.layout.item_bi_sai, list);
        // An empty or null list makes the layout's listviewemptyview visible and registers it as
        // the list's empty view.
        if (datas == null || datas.size() == 0) {
            View emptyview = findViewById(R.id.listviewemptyview);
            emptyview.setVisibility(View.VISIBLE);
            listView.setEmptyView(emptyview);
        }
        listView.setAdapter(biSaiAdapter);
        // With page at 1 this block runs as well, building another adapter over the same rows and
        // setting it on the list again.
        if (1 == page
                || biSaiAdapter == null
                || datas == null) {
            datas = list;
            biSaiAdapter = new BiSaiAdapter(this,
                    R.layout.item_bi_sai, list);
            if (datas == null || datas.size() == 0) {
                View emptyview = findViewById(R.id.listviewemptyview);
                emptyview.setVisibility(View.VISIBLE);
                listView.setEmptyView(emptyview);
            }
            listView.setAdapter(biSaiAdapter);
        }
    }

    /**
     * No work runs here; pull-to-refresh is turned off in onCreate.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private class BiSaiAdapter extends QuickAdapter<MoniBisaiBiaolieModel.RowsEntity> {

        public BiSaiAdapter(Context context, int layoutResId, List<MoniBisaiBiaolieModel.RowsEntity> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, final MoniBisaiBiaolieModel.RowsEntity item) {
            // Picasso shows the no_photo drawable until the formatted cover URL loads.
            Picasso.with(context).load(ImageUrlHelper.formatUrl(item.fmtp)).placeholder(R.drawable.no_photo).into((ImageView) helper.getView().findViewById(R.id.iv_pic_title));
            helper.setText(R.id.tv_name, item.sjName);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            // The end day parses to midnight at its start in the device's default time zone, so
            // end is negative only before that midnight. A date that fails to parse skips the
            // status text and the click handling.
            try {
                Date date_end = df.parse(item.sjEndTime);
                long time = System.currentTimeMillis();
                long end = time - date_end.getTime();
                if (end < 0) {
                    helper.setText(R.id.tv_baoming, "报名中");
                    helper.setTextColorRes(R.id.tv_baoming, R.color.red);
                    helper.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the formatted cover URL, the type "sj" and the whole row
                            // serialized by Gson as json.
                            startActivity(new Intent().putExtra("fmtp", ImageUrlHelper.formatUrl(item.fmtp)).putExtra("type", "sj").putExtra("json", new Gson().toJson(item)).setClass(context, BisaiBaomingActivity.class));
                        }
                    });
                } else {
                    helper.setText(R.id.tv_baoming, "已截止");
                    helper.setTextColorRes(R.id.tv_baoming, R.color.bisai_blue);
                    helper.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showToast("报名已截止");
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }
}
