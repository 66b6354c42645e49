/*
 * Shows an account's holdings screen: summary figures in the header and one row per held stock in
 * an XListView. Loading chains asynchronous requests. The mode "0" path, or the contest-id lookup
 * for other modes, starts getData for the header and mcWtAllwcj for completed trades. mcWtAllwcj
 * always continues into getGpccList, which appends current holdings; getStockContent then fetches
 * quotes for every code in totalList, and setView totals them. setView next calls
 * getStockGpccContent with only gpccList's codes, and its result fills the rows through setData,
 * so totalList (completed trades plus holdings) drives the totals while gpccList (holdings only)
 * drives the list.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.ActualWarModel;
import com.melmelin.gtl.models.ChiCangZongZiCanModel;
import com.melmelin.gtl.models.GetYhSjsInfo;
import com.melmelin.gtl.models.GpccListModel;
import com.melmelin.gtl.models.ModelInfo;
import com.melmelin.gtl.models.MrWcjzcModel;
import com.melmelin.gtl.network.HttpUtil;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.util.ValueUtils;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.GetDataUtils;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

/**
 * APP名称: gtl
 * 页面名称: com.melmelin.gtl.ui.activity
 */
public class ChiCangActivity extends BaseActionBarActivity implements XListView.IXListViewListener {
    @Bind(R.id.chicang_listview)
    XListView listView;
    @Bind(R.id.emptyImageView)
    ImageView emptyView;
    @Bind(R.id.tv_chicang_zongzican)
    TextView zongzican;
    @Bind(R.id.tv_chicang_zongyinkui)
    TextView zongyinkui;
    @Bind(R.id.tv_chicang_zongshizhi)
    TextView zongshizhi;
    @Bind(R.id.tv_chicang_kequ)
    TextView kequ;
    @Bind(R.id.tv_chicang_keyong)
    TextView keyong;
    /**
     * Created lazily by the first setData call and reused for every later one.
     */
    private ChiCangAdapter adapter;
    /**
     * Collects completed-trade rows from mcWtAllwcj and then holding rows from getGpccList; it is
     * only cleared in onRefresh, so the totals cover both sources.
     */
    private List<GpccListModel.Model> totalList;
    /**
     * Holds only the holding rows of the latest getGpccList response; that method clears it before
     * each request.
     */
    private List<GpccListModel.Model> gpccList;
    private List<ModelInfo> gpList;
    private List<ModelInfo> totalZcList;
    /**
     * Reset to 1 on refresh.
     */
    private int page = 1;
    private String rows = "10";
    /**
     * Contest id from getSjBmid, used for both the summary and the trade requests when the mode is
     * not "0".
     */
    private String bmSjid = "";
    /**
     * Formatted amount from getMrWcjzc, added into the total in setView; until that request
     * answers, the initial "0.00" is used.
     */
    private String djzc = "0.00";
    /**
     * Mode read from the "model" intent extra; sent with each backend request and handed to the
     * adapter so the buy and sell screens get the same mode.
     */
    String model;
    private String userid;

    /**
     * The mode "0" path loads at once with no contest id; any other mode waits for getSjBmid to
     * supply one. getMrWcjzc runs alongside in both cases, independent of the other requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chi_cang);
        setTitleName("持仓", null, false);
        model = getIntent().getStringExtra("model");
        // initUI must run before any request starts, because the callbacks append to the lists it
        // creates.
        initUI();
        if (model.equals("0")) {
            getData(null);
            mcWtAllwcj(model, null);
        } else {
            getSjBmid();
        }
        getMrWcjzc(model);
    }

    /**
     * A null mode is sent as "0". The four header labels are filled only when errorCode is "0". A
     * failure only logs, so earlier text stays in place, and setView later reads keyong back from
     * the text set here.
     */
    private void getData(String sjid) {
        WPRetrofitManager.builder().getHomeModel().cczcInfo(model == null ? "0" : model, sjid,
                new MyCallBack<ChiCangZongZiCanModel>() {
                    @Override
                    public void success(ChiCangZongZiCanModel model, Response response) {
                        // The callback parameter named model shadows the activity field inside
                        // this callback.
                        PLOG.jLog().i("----------------- url -->> " + response.getUrl());
                        if (model.errorCode.equals("0")) {
                            zongzican.setText(ValueUtils.getFlostTwoValue(model.zzc));
                            zongshizhi.setText(ValueUtils.getFlostTwoValue(model.zsz));
                            kequ.setText(ValueUtils.getFlostTwoValue(model.kyzc));
                            keyong.setText(ValueUtils.getFlostTwoValue(model.kyzc));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        PLOG.jLog().i("----------------- url -->> " + error.getUrl());
                    }
                });
    }

    /**
     * Pull-to-refresh is enabled and load-more is switched off, so onRefresh is the only list
     * gesture that reloads data.
     */
    private void initUI() {
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        totalList = new ArrayList<>();
        gpccList = new ArrayList<>();
        gpList = new ArrayList<>();
        totalZcList = new ArrayList<>();
    }

    /**
     * Looks up the contest the user has joined. An empty or null id shows a toast and stops, so
     * neither the summary nor the holdings load and no progress dialog is opened.
     */
    private void getSjBmid() {
        WPRetrofitManager.builder().getHomeModel().getYhSjsInfo(new Callback<GetYhSjsInfo>() {
            @Override
            public void success(GetYhSjsInfo getYhSjsInfo, Response response) {
                if (getYhSjsInfo.isSuccess()) {
                    if (getYhSjsInfo.dqBmsjs == null || "".equals(getYhSjsInfo.dqBmsjs)) {
                        showToast("你还没有报名参加比赛");
                    } else {
                        // The id is stored before both requests start, so a later refresh that
                        // fails the lookup keeps the previous value.
                        bmSjid = getYhSjsInfo.dqBmsjs;
                        getData(bmSjid);
                        mcWtAllwcj(model, bmSjid);
                    }
                } else {
                    showToast("获取失败");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("获取失败");
            }
        });

    }

    /**
     * Fetches current holdings after mcWtAllwcj has finished. Success, an unsuccessful response
     * and a failed call all fall through to the quote request when there are codes to price;
     * otherwise the dialog is closed here or by getStock, and the empty image is shown.
     */
    private void getGpccList(final String mrlx, final String sjid) {
        if (this != null) {
            // This dialog is dismissed by the quote callbacks, by getStock on an empty code
            // string, or by the empty branches below.
            WPProgressHUD.showDialog(this, "正在加载数据。。。", true).show();
            // gpccList is reset so a refresh does not duplicate rows, while totalList keeps the
            // completed trades added just before.
            if (gpccList == null) {
                gpccList = new ArrayList<>();
            } else {
                gpccList.clear();
            }
            WPRetrofitManager
                    .builder()
                    .getHomeModel()
                    .gpccList(mrlx, sjid, new Callback<GpccListModel>() {
                        @Override
                        public void success(GpccListModel gpccListModel, Response response) {
                            if (gpccListModel.isSuccess()) {
                                if (gpccListModel.rows != null && gpccListModel.rows.size() > 0) {
                                    // Each row goes into both lists: totalList for the totals,
                                    // gpccList for the visible rows.
                                    totalList.addAll(gpccListModel.rows);

                                    gpccList.addAll(gpccListModel.rows);
                                    PLOG.kLog().i("-----------------size------------>> " + totalList.size());
                                } else {
                                    // With no holding rows the empty image is shown, but completed
                                    // trades already in totalList may still be priced by the call
                                    // below.
                                    WPProgressHUD.disMissDialog();
                                    emptyView.setVisibility(View.VISIBLE);
                                }


                                // getStock is evaluated twice: once to test for codes and once to
                                // build the argument.
                                if (!TextUtils.isEmpty(getStock(totalList))) {
                                    getStockContent(getStock(totalList));
                                }


                            } else {
                                // When the response is unsuccessful, rows kept from the current
                                // call are still priced from totalList.
                                if (gpccList != null && gpccList.size() > 0) {

                                    if (!TextUtils.isEmpty(getStock(totalList))) {
                                        getStockContent(getStock(totalList));
                                    }

                                } else {
                                    WPProgressHUD.disMissDialog();
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            PLOG.kLog().i("------------------------------uid -------->>" + UserGlobal.getInstance().getUserid());
                            // On failure, any completed trades already collected still get priced;
                            // only when totalList is empty is the "no data" toast shown.
                            if (totalList != null && totalList.size() > 0) {
                                if (!TextUtils.isEmpty(getStock(totalList))) {
                                    getStockContent(getStock(totalList));
                                }
                            } else {
                                WPProgressHUD.disMissDialog();
                                showToast("暂无数据");
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    /**
     * Joins every zqdm with a trailing comma, for example codes A and B give "A,B,". An empty
     * result also closes the progress dialog and shows the empty image as a side effect.
     */
    private String getStock(List<GpccListModel.Model> list) {
        String stock = "";
        PLOG.kLog().i("-------------- list.size -->> " + list.size());
        if (list != null && list.size() > 0) {
            for (GpccListModel.Model model : list) {
                stock = stock + model.zqdm + ",";
                PLOG.kLog().i("----------- stock ---->> " + stock);
            }
        } else {
            stock = "";
        }
        PLOG.kLog().i("------------------ stocks ---->> " + stock);
        if (TextUtils.isEmpty(stock)) {
            WPProgressHUD.disMissDialog();
            emptyView.setVisibility(View.VISIBLE);
        }
        return stock;
    }

    /**
     * 已完成成交
     *
     * @param mrlx
     * @param sjid
     */
    private void mcWtAllwcj(final String mrlx, final String sjid) {
        PLOG.kLog().i("-------------------- type ------>> mcWtAllwcj");
        // Every outcome, including failure, ends in getGpccList, so completed trades are always in
        // totalList before the holdings are appended.
        WPRetrofitManager.builder().getHomeModel().mcWtAllwcj(mrlx, sjid, new Callback<GpccListModel>() {
            @Override
            public void success(GpccListModel gpccListModel, Response response) {
                PLOG.kLog().i("-------------------- type ------>> mcWtAllwcj");
                if (gpccListModel.isSuccess()) {
                    if (gpccListModel.rows != null && gpccListModel.rows.size() > 0) {
                        totalList.addAll(gpccListModel.rows);
                    }
                    getGpccList(mrlx, sjid);
                } else {
                    getGpccList(mrlx, sjid);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getGpccList(mrlx, sjid);
                PLOG.kLog().i("-------------------- type ------>> mcWtAllwcj");
            }
        });
    }

    public void getMrWcjzc(String mrlx) {
        // Fetches the amount that setView adds to the total; on failure or an unsuccessful
        // response djzc keeps its previous value.
        WPRetrofitManager.builder().getHomeModel().mrWcjzc(mrlx, new Callback<MrWcjzcModel>() {
            @Override
            public void success(MrWcjzcModel mrWcjzcModel, Response response) {
                if (mrWcjzcModel.isSuccess()) {
                    djzc = ValueUtils.getFlostTwoValue(mrWcjzcModel.djzc);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });

    }

    /**
     * 模拟的持仓设置
     *
     * @param stocks
     */
    private void getStockContent(String stocks) {
        PLOG.kLog().i("------------------------------stocks -------->>" + stocks);
        // The timestamp is the current local time as fourteen digits, year through second, sent
        // with each quote request.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        RequestParams requestParams = new RequestParams();
        requestParams.add("showapi_appid", "YOUR_SHOWAPI_APPID");
        requestParams.add("showapi_timestamp", str);
        requestParams.add("showapi_sign", "YOUR_SHOWAPI_SIGN");
        requestParams.add("stocks", stocks);
        // A GET request to WPConfig.kSHOWAPIURL plus "/131-46", with the comma-joined codes as the
        // stocks parameter.
        HttpUtil.get(WPConfig.kSHOWAPIURL + "/131-46", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The dialog closes before the status check, so any success callback ends the
                // loading state, even a non-200 one.
                WPProgressHUD.disMissDialog();
                if (ChiCangActivity.this != null && statusCode == 200) {
                    try {
                        String str = new String(responseBody, "utf-8");
                        Gson gson = new Gson();
                        PLOG.jLog().i("----------------------------str ---------->> " + str);
                        ActualWarModel actualWarModel = gson.fromJson(str, ActualWarModel.class);
                        // handleStocks merges the quote response with totalList into ModelInfo
                        // rows, which setView totals.
                        setView(GetDataUtils.builder(ChiCangActivity.this).handleStocks(actualWarModel, totalList));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                WPProgressHUD.disMissDialog();
            }
        });
    }


    /**
     * 获取周策股票内容
     *
     * @param stocks
     */
    private void getStockGpccContent(String stocks) {
        PLOG.kLog().i("------------------------------stocks -------->>" + stocks);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        RequestParams requestParams = new RequestParams();
        requestParams.add("showapi_appid", "YOUR_SHOWAPI_APPID");
        requestParams.add("showapi_timestamp", str);
        requestParams.add("showapi_sign", "YOUR_SHOWAPI_SIGN");
        requestParams.add("stocks", stocks);
        HttpUtil.get(WPConfig.kSHOWAPIURL + "/131-46", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                WPProgressHUD.disMissDialog();
                if (ChiCangActivity.this != null && statusCode == 200) {
                    try {
                        String str = new String(responseBody, "utf-8");
                        Gson gson = new Gson();
                        PLOG.jLog().i("----------------------------str ---------->> " + str);
                        ActualWarModel actualWarModel = gson.fromJson(str, ActualWarModel.class);
                        // Same request as getStockContent, but quotes are merged with gpccList
                        // only and the rows go to the list through setData instead of the totals.
                        setData(GetDataUtils.builder(ChiCangActivity.this).handleStocks(actualWarModel, gpccList));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                WPProgressHUD.disMissDialog();
            }
        });
    }


    /**
     * 持仓列表
     */
    private void setData(List<ModelInfo> dataList) {
        // The adapter is created once with the first list; later calls replace its contents with
        // the new dataList.
        if (adapter == null) {
            // The adapter also receives the mode, so its buy and sell buttons can forward it.
            adapter = new ChiCangAdapter(this, R.layout.item_chicang, dataList, model);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(dataList);
        }

    }


    /**
     * Formats a number string to two decimals, handling the sign separately: "-3.456" gives
     * "-3.46", "12" gives "12.00", and null or empty gives "0" with no decimals.
     */
    private String getString(String value) {
        String string = "";

        if (value == null || "".equals(value)) {
            string = "0";
        } else {
            DecimalFormat format = new DecimalFormat("0.00");
            if (value.startsWith("-")) {
                float min = Float.parseFloat(value);
                string = "-" + format.format(Math.abs(min));
            } else {
                float max = Float.parseFloat(value);
                string = format.format(max);
            }

        }
        return string;
    }

    /**
     * 计算并显示总市值、总盈亏和总资产
     *
     * @param totalList
     */
    private void setView(List<ModelInfo> totalList) {
        // Each ModelInfo is changed in place: diffMoney takes mcyke when present and is
        // reformatted, and empty stockTotal or nowPrice become "0".
        float zyingKui = 0.00F;//总盈亏
        float zzc = 0.00F;//总资产
        float zsz = 0.00F;//总市值
        for (ModelInfo modelInfo : totalList) {
            if (!StringUtils.isEmpty(modelInfo.mcyke)) {
                modelInfo.diffMoney = modelInfo.mcyke;
            }
            PLOG.kLog().i("------------ info.mcyke ------>> " + modelInfo.mcyke);
            PLOG.kLog().i("------------ info.diffmoney ------>> " + modelInfo.diffMoney);
            modelInfo.diffMoney = ValueUtils.getFlostTwoValue(modelInfo.diffMoney);

            if (StringUtils.isEmpty(modelInfo.stockTotal))
                modelInfo.stockTotal = "0";
            if (StringUtils.isEmpty(modelInfo.nowPrice))
                modelInfo.nowPrice = "0";

            float stockNum = Float.parseFloat(modelInfo.stockTotal);
            float price = Float.parseFloat(modelInfo.nowPrice);
            // Market value per stock is quantity times current price, for example stockTotal "100"
            // and nowPrice "10.5" give 1050.
            float shiZhi = stockNum * price;//每支股票市值
            zsz = zsz + shiZhi;//总的市值
            // diffMoney must parse as a float here, since it is passed to Float.parseFloat after
            // formatting.
            float mYinKui = Float.parseFloat(modelInfo.diffMoney);

            zyingKui = zyingKui + mYinKui;//总的盈亏
        }
        // The available amount is read back from the keyong label set by getData; empty text or
        // "-" counts as 0, so an unanswered getData contributes nothing.
        String kyStr = keyong.getText().toString();
        PLOG.kLog().i("-------------------------- kyStr ------->> " + kyStr);
        if (kyStr == null || kyStr.length() == 0 || kyStr.equals("-")) {
            kyStr = "0";
        }
        float ky = Float.parseFloat(kyStr);//可用
        if (StringUtils.isEmpty(djzc)) {
            djzc = "0";
        }
        // Total assets add available cash, market value and djzc, for example 500 + 1050 + 200.00
        // gives 1750, shown as "1750.00".
        zzc = ky + zsz + Float.parseFloat(djzc);
        zongshizhi.setText(getString(zsz + ""));
        String getString = getString(zyingKui + "");
        zongyinkui.setText(getString);
        // The sign decides the color: a formatted total containing "-" is green, zero or positive
        // is red.
        if (getString.contains("-")) {

            zongyinkui.setTextColor(Color.GREEN);
        } else {
            zongyinkui.setTextColor(Color.RED);
        }
        zongzican.setText(getString(zzc + ""));
        // Only after the totals are set are the holding rows priced separately to fill the list.
        if (!TextUtils.isEmpty(getStock(gpccList))) {
            getStockGpccContent(getStock(gpccList));
        }
    }

    private void stopLoad() {
        // Ends both list indicators.
        listView.stopRefresh();
        listView.stopLoadMore();
    }


    /**
     * Refresh resets totalList but not gpccList, which getGpccList clears itself. Mode "0" reloads
     * the summary and completed trades without a contest id, as on the first load.
     */
    @Override
    public void onRefresh() {
        page = 1;
        totalList.clear();
        if (model.equals("0")) {
            getData(null);
            mcWtAllwcj(model, null);
        } else {
            getSjBmid();
        }
        // Called right after the requests start, so the refresh indicator stops before any data
        // returns.
        stopLoad();
    }

    /**
     * Left empty; load-more is turned off in initUI.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * 截取字符串中n个小数点的数
     *
     * @param strs
     * @param n
     * @return
     */
    static String getStr(String strs, int n) {
        // Truncates rather than rounds, keeping at most n digits after the point: "3.14159" with n
        // 2 has i 1, length 7 exceeds 4, so it returns "3.14". Strings without a point come back
        // unchanged.
        if (strs.contains(".")) {
            int i = strs.indexOf(".");
            if (strs.length() > i + n + 1) {
                strs = strs.substring(0, i + n + 1);
            }
        }
        return strs;
    }

    /**
     * Renders one holding row from a ModelInfo and wires its expand, buy and sell actions.
     */
    private class ChiCangAdapter extends QuickAdapter<ModelInfo> {
        private Context context;
        private String model;

        public ChiCangAdapter(Context context, int layoutResId, List<ModelInfo> data, String model) {
            super(context, layoutResId, data);
            this.context = context;
            this.model = model;
        }

        @Override
        protected void convert(final BaseAdapterHelper helper, final ModelInfo item) {
            // As in setView, mcyke replaces diffMoney on the item itself before display.
            if (!TextUtils.isEmpty(item.mcyke)) {
                item.diffMoney = item.mcyke;
            }
            helper.setText(R.id.tv_item_chicang_name, item.zqname == null ? "" : item.zqname);
            helper.setText(R.id.tv_item_chicang_chicang_keyong, item.stockNum == null ? "" : item.stockNum);
            helper.setText(R.id.tv_item_chicang_chengben, item.entrustPrice == null ? "" : item.entrustPrice);
            helper.setText(R.id.tv_item_chicang_yinkui, item.diffMoney == null ? "" : item.diffMoney);
            helper.setText(R.id.tv_item_chicang_chicang_xinajia, item.nowPrice == null ? "" : item.nowPrice);
            helper.setText(R.id.tv_item_chicang_name_nummber, item.totalMoney == null ? "" : item.totalMoney);
            helper.setText(R.id.tv_item_chicang_yinkui_baifenbi, item.diffRate == null ? "" : item.diffRate + "%");
            helper.setText(R.id.tv_item_chicang_chicang, item.stockTotal == null ? "" : item.stockTotal);
            PLOG.jLog().i("---------- item.diffRate ---->> " + item.diffRate);
            // A null or negative diffRate is green; zero or above is red. The same rule applies to
            // diffMoney below.
            if (item.diffRate != null && Float.parseFloat(item.diffRate) >= 0) {
                helper.setTextColorRes(R.id.tv_item_chicang_yinkui_baifenbi, R.color.red);
            } else {
                helper.setTextColorRes(R.id.tv_item_chicang_yinkui_baifenbi, R.color.green);
            }
            if (item.diffMoney != null && Float.parseFloat(item.diffMoney) >= 0) {
                helper.setTextColorRes(R.id.tv_item_chicang_yinkui, R.color.red);
            } else {
                helper.setTextColorRes(R.id.tv_item_chicang_yinkui, R.color.green);
            }
            // The six text fields are red only when nowPrice is strictly above entrustPrice; an
            // equal price, or either price missing, gives green.
            if (item.nowPrice != null && item.entrustPrice != null && Float.parseFloat(item.nowPrice) > Float.parseFloat(item.entrustPrice)) {
                helper.setTextColorRes(R.id.tv_item_chicang_chicang_xinajia, R.color.red);
                helper.setTextColorRes(R.id.tv_item_chicang_name, R.color.red);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang_keyong, R.color.red);
                helper.setTextColorRes(R.id.tv_item_chicang_name_nummber, R.color.red);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang, R.color.red);
                helper.setTextColorRes(R.id.tv_item_chicang_chengben, R.color.red);
            } else {
                helper.setTextColorRes(R.id.tv_item_chicang_name, R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang_keyong, R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang_xinajia, R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_name_nummber, R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang, R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_chengben, R.color.green);
            }
            // Tapping the row toggles the visibility of the ll_trade panel.
            helper.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (helper.getView(R.id.ll_trade).getVisibility() == View.VISIBLE) {
                        helper.setVisible(R.id.ll_trade, false);
                    } else {
                        helper.setVisible(R.id.ll_trade, true);
                    }
                }
            });
            // Each button opens its trade screen with the row's code and the adapter's mode.
            helper.setOnClickListener(R.id.tv_buy_in, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ActualWarBuyInActivity.class)
                            .putExtra("code", item.code)
                            .putExtra("model", model));
                }
            });
            helper.setOnClickListener(R.id.tv_sell_out, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ActualWarSellOutActivity.class)
                            .putExtra("code", item.code)
                            .putExtra("model", model));
                }
            });
        }
    }

}
