/*
 * Shows one user's stock holdings and recent trades in two lists that can each be collapsed.
 * onCreate reads userid and sjid from the launching intent and starts two requests. The trade
 * request fills the trade list directly. The holdings request stores its rows in gpccList, joins
 * their stock codes into one string and sends a second HTTP request for quotes; that reply is
 * merged with gpccList before it fills the holdings list. Tapping a title shows or hides its list,
 * and tapping a row opens ActualWarShenMaActivity with a stock code.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.ActualWarModel;
import com.melmelin.gtl.models.GpccListModel;
import com.melmelin.gtl.models.ModelInfo;
import com.melmelin.gtl.models.SeasonGameModel;
import com.melmelin.gtl.network.HttpUtil;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.GetDataUtils;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.viewutil.ScrollListView;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.io.UnsupportedEncodingException;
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
 * 交易动态 --- 我的持仓
 */
public class ActuaiWarTransactionAndPositionActivity extends BaseActionBarActivity {

    /**
     * Holds the holdings rows until the quote reply arrives, because that callback merges them
     * with the quotes. It must therefore be assigned before getStockContent sends its request.
     */
    private List<GpccListModel.Model> gpccList = new ArrayList<GpccListModel.Model>();

    @Bind(R.id.tv_transaction_title)
    protected TextView tvTransaction;
    @Bind(R.id.tv_position_title)
    protected TextView tvPosition;
    /*交易动态*/
    @Bind(R.id.lv_transaction)
    protected ScrollListView lvTransaction;
    /*我的持仓*/
    @Bind(R.id.lv_position)
    protected ScrollListView lvPosition;

    @OnClick(R.id.tv_position_title)
    void positionClick(View view) {
        // The list's visibility and the title's selected state flip together, so a selected title
        // always means its list is shown.
        if (lvPosition.getVisibility() == View.VISIBLE) {
            lvPosition.setVisibility(View.GONE);
            tvPosition.setSelected(false);
        } else {
            lvPosition.setVisibility(View.VISIBLE);
            tvPosition.setSelected(true);
        }
    }

    @OnClick(R.id.tv_transaction_title)
    void transactionClick(View view) {
        // Uses the same toggle as positionClick, applied to the trade list and its title.
        if (lvTransaction.getVisibility() == View.VISIBLE) {
            lvTransaction.setVisibility(View.GONE);
            tvTransaction.setSelected(false);
        } else {
            lvTransaction.setVisibility(View.VISIBLE);
            tvTransaction.setSelected(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actuai_war_transaction_and_position);
        setTitleName("交易和持仓", "", false);
        // Both requests start together and only when an intent is present. An extra that is absent
        // arrives as null. The holdings request always passes mrlx "1".
        if (getIntent() != null) {
            getPositionData(getIntent().getStringExtra("userid"), "1", getIntent().getStringExtra("sjid"));
            getTransactionData(getIntent().getStringExtra("userid"));
        }
        // Both lists start visible, so both titles start selected to keep the toggle state in
        // step.
        tvPosition.setSelected(true);
        tvTransaction.setSelected(true);
    }

    /*我的持仓Adapter*/
    class PositionAdapter extends QuickAdapter<ModelInfo> {

        public PositionAdapter(Context context, int layoutResId, List<ModelInfo> data) {
            super(context, layoutResId, data);
        }

        /**
         * Binds one holding row, sets its colours and sets the click that opens the stock detail
         * screen.
         */
        @Override
        protected void convert(BaseAdapterHelper helper, final ModelInfo item) {
            // Copies mcyke into diffMoney and mccbj into entrustPrice when they are non-empty.
            // Because this writes into the model itself, the new values stay for any later
            // rebinding of the same item, and the text and colour rules below read them.
            if (!TextUtils.isEmpty(item.mcyke)) {
                item.diffMoney = item.mcyke;
            }
            if (!TextUtils.isEmpty(item.mccbj)) {
                item.entrustPrice = item.mccbj;
            }

            // 股票名称
            helper.setText(R.id.tv_item_chicang_name, item.zqname == null ? "" : item.zqname);

            // 持仓 可用
            helper.setText(R.id.tv_item_chicang_chicang_keyong, item.stockNum == null ? "" : item.stockNum);

            // 成本  盈亏
            helper.setText(R.id.tv_item_chicang_chengben, item.entrustPrice == null ? "" : item.entrustPrice);
            helper.setText(R.id.tv_item_chicang_yinkui, item.diffMoney == null ? "" : item.diffMoney);

            // 持仓  现价
            helper.setText(R.id.tv_item_chicang_chicang_xinajia, item.nowPrice == null ? "" : item.nowPrice);
            // totalMoney is written into the view whose id ends in _name_nummber.
            helper.setText(R.id.tv_item_chicang_name_nummber, item.totalMoney == null ? "" : item.totalMoney);

            // 盈亏 百分比  持仓 总数
            helper.setText(R.id.tv_item_chicang_yinkui_baifenbi, item.diffRate == null ? "" : item.diffRate + "%");
            helper.setText(R.id.tv_item_chicang_chicang, item.stockTotal == null ? "" : item.stockTotal);

            // 字体颜色 -->> 盈亏
            if (item.diffRate != null) {
                // Zero counts as a gain: "0.00" parses to 0 and shows red. A null rate falls
                // through to green, the same colour as a loss.
                if (Float.parseFloat(item.diffRate) >= 0) {
                    helper.setTextColorRes(R.id.tv_item_chicang_yinkui_baifenbi, R.color.red);
                } else {
                    helper.setTextColorRes(R.id.tv_item_chicang_yinkui_baifenbi, R.color.green);
                }
            } else {
                helper.setTextColorRes(R.id.tv_item_chicang_yinkui_baifenbi, R.color.green);
            }

            // Applies the same sign rule to the money difference, using diffMoney as overridden
            // from mcyke above.
            if (item.diffMoney != null) {
                if (Float.parseFloat(item.diffMoney) >= 0) {
                    helper.setTextColorRes(R.id.tv_item_chicang_yinkui, R.color.red);
                } else {
                    helper.setTextColorRes(R.id.tv_item_chicang_yinkui, R.color.green);
                }
            } else {
                helper.setTextColorRes(R.id.tv_item_chicang_yinkui, R.color.green);
            }
            // 现价与成本比对
            if (item.nowPrice != null && item.entrustPrice != null) {
                // The six fields turn red only when the current price is strictly above cost. For
                // example, nowPrice "10.5" and entrustPrice "10.5" compare equal and give green,
                // as does any row that lacks either price.
                if (Float.parseFloat(item.nowPrice) > Float.parseFloat(item.entrustPrice)) {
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
            } else {
                helper.setTextColorRes(R.id.tv_item_chicang_name, R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang_keyong, R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang_xinajia, R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_name_nummber, R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang, R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_chengben, R.color.green);
            }

            // Tapping the row's content area passes the holding's code to the detail screen as it
            // is.
            helper.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent().putExtra("code", item.code).setClass(context, ActualWarShenMaActivity.class));
                }
            });
        }
    }

    /*交易动态Adapter*/
    class TransactionAdapter extends QuickAdapter<SeasonGameModel.SeasonGame> {

        public TransactionAdapter(Context context, int layoutResId, List<SeasonGameModel.SeasonGame> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, final SeasonGameModel.SeasonGame item) {
            // Code, order time, price and quantity are shown as received. Only the two labels and
            // their colours depend on the direction flag.
            helper.setText(R.id.tv_name, item.zqname);
            helper.setText(R.id.tv_name_nummber, item.zqdm);
            helper.setText(R.id.tv_time_nummber, item.wttime);

            helper.setText(R.id.tv_price_nummber, item.wtjg);
            helper.setText(R.id.tv_amount_nummber, item.wtsl);

            // cz "0" means a buy and gives red labels. Every other value is shown as a sell with
            // green labels.
            if (item.cz.equals("0")) {  // 0 买
                helper.setText(R.id.tv_price, "买入价格");
                helper.setText(R.id.tv_amount, "买入数量");

                helper.setTextColorRes(R.id.tv_price, R.color.red);
                helper.setTextColorRes(R.id.tv_amount, R.color.red);
            } else {  // 卖
                helper.setText(R.id.tv_price, "卖出价格");
                helper.setText(R.id.tv_amount, "卖出数量");

                helper.setTextColorRes(R.id.tv_price, R.color.green);
                helper.setTextColorRes(R.id.tv_amount, R.color.green);
            }

            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike holding rows, the code here has its first two characters removed
                    // before it is passed on; for example, "ab1234" becomes "1234".
                    context.startActivity(new Intent().putExtra("code", item.zqdm.substring(2, item.zqdm.length())).setClass(context, ActualWarShenMaActivity.class));
                }
            });
        }
    }

    /**
     * Each call builds a new adapter over the given list, so the rows shown are replaced, not
     * appended.
     */
    private void setViewPositionAdapter(List<ModelInfo> list) {
        PositionAdapter adapter = new PositionAdapter(ActuaiWarTransactionAndPositionActivity.this, R.layout.item_chicang, list);
        lvPosition.setAdapter(adapter);
    }

    private void setViewTransactionAdapter(List<SeasonGameModel.SeasonGame> list) {
        TransactionAdapter adapter = new TransactionAdapter(ActuaiWarTransactionAndPositionActivity.this, R.layout.item_throw_name_fragment, list);
        lvTransaction.setAdapter(adapter);
    }

    /**
     * 交易动态请求
     */
    private void getTransactionData(String userid) {
        // tgsjs is called with a fixed first argument of "1". A successful reply with no rows only
        // shows a toast and leaves the trade list as it was.
        WPRetrofitManager.builder().getHomeModel().tgsjs("1", userid, new Callback<SeasonGameModel>() {
            @Override
            public void success(SeasonGameModel seasonGameModel, Response response) {
                if (seasonGameModel.isSuccess()) {
                    if (seasonGameModel.rows != null && seasonGameModel.rows.size() > 0) {
                        setViewTransactionAdapter(seasonGameModel.rows);
                    } else {
                        showToast("该用户暂无交易动态");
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
     * 我的持仓 通过sjid
     */
    private void getPositionData(String userid, String mrlx, String sjid) {
        WPRetrofitManager.builder().getHomeModel().gpccList(userid, mrlx, sjid, new Callback<GpccListModel>() {
            @Override
            public void success(GpccListModel gpccListModel, Response response) {
                if (gpccListModel.isSuccess()) {
                    if (gpccListModel.rows != null && gpccListModel.rows.size() > 0) {
                        // Stores the rows before the quote request starts, so the callback in
                        // getStockContent can merge them.
                        gpccList = gpccListModel.rows;
                        getStockContent(getStock(gpccListModel.rows));
                    } else {
                        showToast("该用户暂无持仓数据");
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
     * stock stock stock ...
     */
    private String getStock(List<GpccListModel.Model> list) {
        // Appends every zqdm followed by a comma; for example, codes A and B give "A,B,". If the
        // result is empty, the progress dialog is closed and a toast is shown here, but the empty
        // string is still returned to the caller.
        PLOG.kLog().i("-------------- list.size -->> " + list.size());
        String stock = "";
        if (list != null && list.size() > 0) {
            for (GpccListModel.Model model : list) {
                stock += model.zqdm + ",";
                PLOG.kLog().i("----------- stock ---->> " + stock);
            }
        } else {
            stock = "";
        }

        PLOG.kLog().i("------------------ stocks ---->> " + stock);
        if (TextUtils.isEmpty(stock)) {
            WPProgressHUD.disMissDialog();
            showToast("该用户没有持仓股票");
        }
        return stock;
    }

    /**
     * 获取股票信息
     */
    private void getStockContent(String stocks) {
        PLOG.kLog().i("------------------------------stocks -------->>" + stocks);
        // The timestamp uses yyyyMMddHHmmss, which gives fourteen digits in device local time. It
        // is sent along with the app id, the signature and the comma-joined codes.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String time = format.format(curDate);
        RequestParams params = new RequestParams();
        params.add("showapi_appid", "YOUR_SHOWAPI_APPID");
        params.add("showapi_timestamp", time);
        params.add("showapi_sign", "YOUR_SHOWAPI_SIGN");
        params.add("stocks", stocks);
        // The request path is appended to WPConfig.kSHOWAPIURL and sent through HttpUtil as a GET
        // with the parameters above.
        HttpUtil.get(WPConfig.kSHOWAPIURL + "/131-46", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The dialog closes before the status is checked, so any reply closes it. Only a
                // 200 reply is parsed, and the holdings list is filled with the result of
                // GetDataUtils.handleStocks, which takes the quote model and gpccList.
                WPProgressHUD.disMissDialog();
                if (statusCode == 200) {
                    try {
                        String str = new String(responseBody, "utf-8");
                        Gson gson = new Gson();
                        PLOG.jLog().i("----------------------------str ---------->> " + str);
                        ActualWarModel model = gson.fromJson(str, ActualWarModel.class);
                        setViewPositionAdapter(GetDataUtils.builder(ActuaiWarTransactionAndPositionActivity.this).handleStocks(model, gpccList));
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is a charset every Java platform must support, so this branch only
                        // prints the trace.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure only the dialog is closed. No message is shown and the holdings list
                // stays as it was.
                WPProgressHUD.disMissDialog();
            }
        });
    }


    /**
     * 截取小数点后面位数
     */
    static String getStr(String s, int e) {
        // Cuts the string, without rounding, to at most e digits after the first dot. For example,
        // getStr("3.14159", 2) finds the dot at index 1, sees that the length 7 is greater than 4,
        // and returns "3.14". A string with no dot, or one already short enough, is returned
        // unchanged.
        if (s.contains(".")) {
            int sub = s.indexOf(".");
            if (s.length() > (sub + e + 1)) {
                s = s.substring(0, (sub + e + 1));
            }
        }
        return s;
    }

}
