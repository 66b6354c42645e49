/*
 * Runs a stock buy screen. A six-character code that is typed, picked or tapped in the holdings
 * list triggers a quote request, and the reply fills a five-level bid and ask panel and sets the
 * shared price field. The price, the balance dqJb chosen by the model extra and the sxfl value
 * from the configuration request together give the affordable lot count, where one lot is 100
 * shares; that count caps the quantity entry. A buy calls gpmr directly with mrlx "0", or goes
 * through getDqSjsId with a season id and mrlx "1" when model is "1". Once the balance request
 * ends, a chain of calls loads the holdings, quotes them in one batch and merges both into
 * ModelInfo rows for ChiCangAdapter.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.ActualWarModel;
import com.melmelin.gtl.models.ActualWarShenMaModel;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.GetConfigureInfoModel;
import com.melmelin.gtl.models.GetYhSjsInfo;
import com.melmelin.gtl.models.GpccListModel;
import com.melmelin.gtl.models.ShowapiResBodyModel;
import com.melmelin.gtl.models.UserJBModel;
import com.melmelin.gtl.network.HttpUtil;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.util.ValueUtils;
import com.melmelin.gtl.unti.DialogUtil;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.SqlUtils.StockDBManager;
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
 * Keeps the screen's shared state in fields that asynchronous callbacks and text watchers write.
 * The class handles list taps itself. The base class supplies the click-listener type that unit()
 * registers with setOnClickListener(this), so the views registered there are handled by onClick
 * below.
 */
public class ActualWarBuyInActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {
    private ListView lv;
    private EditText editSecurityCode;
    private TextView userJB;
    private TextView userMoney;
    private TextView sub;
    private TextView add;
    /**
     * Cast to EditText in unit(). It holds the order quantity in lots, which the buy handlers
     * multiply by 100 to get shares.
     */
    private TextView tvSelectNum;
    private TextView buyNum1, buyNum2, buyNum3, buyNum4, buyNum5, buyMoney1, buyMoney2, buyMoney3, buyMoney4, buyMoney5,
            sellMoney1, sellMoney2, sellMoney3, sellMoney4, sellMoney5, sellNum1, sellNum2, sellNum3, sellNum4,
            sellNum5;
    /**
     * Bound to the same view id as tradeNum. setCon and the raw number written through tradeNum in
     * addBusinessData therefore share one label, and whichever writes last is what shows.
     */
    private TextView canBy;
    private TextView tvMin;
    private TextView tvMax;
    private TextView tvBuy;
    private TextView tv_column;
    private TextView tv_con;
    /**
     * An EditText in the layout. Its watcher turns every text change into the price field, so
     * writing this view also resets price.
     */
    private TextView buyInPrice;
    private TextView tradeNum;
    private TextView nowPrice;
    /**
     * Security code from the intent or the picker. onResume reloads its quote when it is
     * non-empty, and taps in the holdings list do not update it.
     */
    private String stocks = "";
    /**
     * Mode extra, compared with "0" and "1" throughout. It is dereferenced with equals without a
     * null check, so the starting intent must carry it.
     */
    private String model;
    private TextView businessName;
    private ChiCangAdapter chiCangAdapter;
    /**
     * Rows shown by ChiCangAdapter. handleStocks only appends to this list.
     */
    private List<ModelInfo> chiCangList;
    private int page = 1;
    private String rows = "10";
    // 当前报名的赛季id
    private String bmSjid = "";
    /**
     * Starts at 0 and is replaced once getConfigureInfo succeeds. Every affordability division
     * adds it to the per-share price; for example, price 9.99 plus sxfl 0.01 makes each share cost
     * 10.00 of balance.
     */
    private float sxfl = 0;
    List<String> autolist;
    public ArrayAdapter<String> atuoaAdapter;
    /**
     * Balance used by all affordability math. getJB fills it from ptsjb when model is "0" and from
     * sjsjb otherwise, and leaves it at 0 on failure or empty text.
     */
    private float dqJb;
    /**
     * Current limit price per share. The price watcher, the step buttons and each quote write it,
     * and every lot calculation and the limit buy read it.
     */
    private float price;
    /**
     * A new instance is made in unit() and again in each onResume, and onPause closes the current
     * one.
     */
    private StockDBManager mDBManager;
    private List<StockDBManager.CoralChooseCityInfo> listDBManager;
    /**
     * Holdings rows from gpccList. getGpccList appends each response to this list, and
     * handleStocks matches quotes against it by zqdm.
     */
    private List<GpccListModel.Model> modelList;
    /**
     * The market prefix followed by the code, taken from the latest quote. It is sent as the
     * security code of every order and has the same form as a holding's zqdm.
     */
    private String marketStocks;
    private String securityName;
    private String djzc = "0.00";
    /**
     * Last price from the latest quote, kept apart from price. This lets the market-price button
     * still order at the quoted price after the user edits or steps the limit price.
     */
    private float buyPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_war_buy_in);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setTitleName("股票买入", null, false);
        // unit() runs before the code is written, so the code field's watcher is already attached.
        // Setting a six-character code below therefore starts a quote request, and onResume then
        // starts another for the same code.
        unit();
        if (getIntent() != null) {
            stocks = getIntent().getStringExtra("code");
            model = getIntent().getStringExtra("model");
        }
        editSecurityCode.setText(stocks);
        // The configuration and balance requests run independently. If the balance arrives first,
        // the lot count is computed with sxfl still 0 and only changes on the next price or
        // balance update.
        getConfigureInfo();
        getJB();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Replaces the instance made in unit() so that a database is open for each resumed period;
        // onPause closes it.
        mDBManager = new StockDBManager(ActualWarBuyInActivity.this);
        // Refreshes the quote each time the screen returns to the foreground, including the first
        // start.
        if (stocks != null && !"".equals(stocks)) {
            getData(stocks);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mDBManager.closeDatabase();
    }


    /**
     * Binds the views, registers the click and item listeners, and installs three watchers that
     * keep price, the lot label and the quantity consistent. It must run before any field text is
     * set, because the other methods rely on the parsing these watchers do.
     */
    public void unit() {
        listDBManager = new ArrayList<>();
        chiCangList = new ArrayList<>();
        modelList = new ArrayList<>();
        TextView towPercent = (TextView) findViewById(R.id.tv_percent_tow);
        TextView fourPercent = (TextView) findViewById(R.id.tv_percent_four);
        TextView allPercent = (TextView) findViewById(R.id.tv_percent_all);
        TextView tvMarketPrice = (TextView) findViewById(R.id.tv_market_price);
        tvMin = (TextView) findViewById(R.id.tv_limit_down_price);
        tvMax = (TextView) findViewById(R.id.tv_limit_up_price);
        tradeNum = (TextView) findViewById(R.id.tv_trade_num);
        nowPrice = (TextView) findViewById(R.id.tv_now_price);
        businessName = (TextView) findViewById(R.id.tv_shen_ma_buy_in_name);
        tvBuy = (TextView) findViewById(R.id.tv_shen_ma_buy_in_buy);
        editSecurityCode = (EditText) findViewById(R.id.edit_security_num);
        // The field is typed TextView but the view is an EditText; addTextChangedListener works on
        // either.
        buyInPrice = (EditText) findViewById(R.id.edit_trade_price);
        userJB = (TextView) findViewById(R.id.tv_user_money);
        sub = (TextView) findViewById(R.id.tv_sub);
        add = (TextView) findViewById(R.id.tv_add);
        tvSelectNum = (EditText) findViewById(R.id.edit_trade_num);
        buyNum1 = (TextView) findViewById(R.id.tv_buy_number1);
        buyNum1 = (TextView) findViewById(R.id.tv_buy_number1);
        buyNum2 = (TextView) findViewById(R.id.tv_buy_number2);
        buyNum3 = (TextView) findViewById(R.id.tv_buy_number3);
        buyNum4 = (TextView) findViewById(R.id.tv_buy_number4);
        buyNum5 = (TextView) findViewById(R.id.tv_buy_number5);
        buyMoney1 = (TextView) findViewById(R.id.tv_buy_price1);
        buyMoney2 = (TextView) findViewById(R.id.tv_buy_price2);
        buyMoney3 = (TextView) findViewById(R.id.tv_buy_price3);
        buyMoney4 = (TextView) findViewById(R.id.tv_buy_price4);
        buyMoney5 = (TextView) findViewById(R.id.tv_buy_price5);

        sellMoney1 = (TextView) findViewById(R.id.tv_sell_price1);
        sellMoney2 = (TextView) findViewById(R.id.tv_sell_price2);
        sellMoney3 = (TextView) findViewById(R.id.tv_sell_price3);
        sellMoney4 = (TextView) findViewById(R.id.tv_sell_price4);
        sellMoney5 = (TextView) findViewById(R.id.tv_sell_price5);

        sellNum1 = (TextView) findViewById(R.id.tv_sell_number1);
        sellNum2 = (TextView) findViewById(R.id.tv_sell_number2);
        sellNum3 = (TextView) findViewById(R.id.tv_sell_number3);
        sellNum4 = (TextView) findViewById(R.id.tv_sell_number4);
        sellNum5 = (TextView) findViewById(R.id.tv_sell_number5);

        canBy = (TextView) findViewById(R.id.tv_trade_num);
        lv = (ListView) findViewById(R.id.lv_chicang);
        tvBuy.setOnClickListener(this);
        add.setOnClickListener(this);
        sub.setOnClickListener(this);
        towPercent.setOnClickListener(this);
        fourPercent.setOnClickListener(this);
        allPercent.setOnClickListener(this);
        tvMarketPrice.setOnClickListener(this);
        lv.setOnItemClickListener(this);
        autolist = new ArrayList<>();
        mDBManager = new StockDBManager(this);
        editSecurityCode.setOnClickListener(this);
        // Starts a quote request as soon as the trimmed text has exactly six characters. Any six
        // characters qualify, whether digits or not.
        editSecurityCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String code = s.toString().trim();
                if (code.length() == 6) {
                    getData(code);
                } else if (code.length() > 6) {
                    // Text longer than six characters is cut back to six. The setText re-enters
                    // this watcher with exactly six characters, and that pass requests the quote;
                    // for example, pasting 6000001 leads to one request for 600000.
                    editSecurityCode.setText(code.substring(0, 6));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        buyInPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = buyInPrice.getText().toString();
                // The quantity is cleared on every price change because its cap depends on price.
                // A value that fit the old price could exceed the new limit.
                tvSelectNum.setText("");
                // Accepted forms are digits alone, digits then any one character then digits, and
                // an optional leading character followed by digits, such as 12, 12.34 and .5.
                // Partial input such as 12. or a lone dot matches none of them. In that case price
                // falls to 0 and the label shows 0 lots until a digit follows.
                if (s1 != null && s1.length() > 0 && (s1.matches("[0-9]++.?+[0-9]++") || s1.matches("[0-9]++"))
                        || s1.matches(".?+[0-9]++")) {
                    if (!".".equals(s1)) {
                        // Counts the characters from the dot to the end, dot included. For 3.456
                        // the dot is at index 1, so fourth is 4, which means three decimals.
                        int fourth = s1.length() - s1.indexOf(".");
                        // 最多保留两位小数
                        if (s1.contains(".") && fourth > 3) {
                            // Cuts the text to two decimals, so 3.456 becomes 3.45. The setText
                            // below re-enters this watcher with the shorter text, which then takes
                            // the else branch and recomputes the same lot count.
                            s1 = s1.substring(0, s1.indexOf(".") + 3);
                            price = Float.parseFloat(s1);
                            // Shares affordable at the new price. For example, balance 10000 at
                            // 9.99 plus sxfl 0.01 gives 1000 shares, which setCon shows as 10
                            // lots.
                            setCon(dqJb / (price + sxfl));
                            buyInPrice.setText(s1);
                            // Ask levels are recoloured against the entered price only on this
                            // truncating path.
                            setColorByPrice(price);
                        } else {
                            float pri = Float.parseFloat(s1);
                            price = pri;
                            setCon(dqJb / (price + sxfl));
                        }
                    }
                } else {
                    // Non-numeric or empty text zeroes the price so that lot math does not use a
                    // stale value.
                    price = 0;
                    setCon(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvSelectNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces and line breaks are removed before the length test. num cannot be null,
                // because replace always returns a string.
                String num = tvSelectNum.getText().toString().replace(" ", "").replace("\n", "");
                if (num != null&&num.length()>0) {
                    // Anything but whole lots (a dot, a sign, a fraction) clears the field, as the
                    // order sends the text through Integer.parseInt.
                    if (!tvSelectNum.getText().toString().matches("[0-9]+")) {
                        tvSelectNum.setText("");
                        return;
                    }
                    int number = Integer.parseInt(num);
                    // Caps the entry at the affordable whole lots. For example, balance 10000,
                    // price 9.99 and sxfl 0.01 allow 10 lots, so 11 is rejected. When price plus
                    // sxfl is 0, a positive balance divides to infinity and the cast gives
                    // Integer.MAX_VALUE. A zero balance gives NaN, which casts to 0 and rejects
                    // any positive entry.
                    if (number > (int)(dqJb / (price + sxfl)/100)) {
                        showToast("超出了最大限制!");
                        // Clearing re-enters the watcher with empty text, which the length check
                        // skips.
                        tvSelectNum.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 根据输入的价格比较卖盘各档的价格，高亮显示
     *
     * @param price 输入的价格
     */
    private void setColorByPrice(float price) {
        // Levels showing empty text or the dash placeholder are skipped, so parseFloat only sees
        // quoted numbers. A level priced at or above the entered price turns red and one below
        // turns green; for example, ask 10.02 against 10.00 is red.
        if (!StringUtils.isEmpty(sellMoney1.getText()) && !"-".equals(sellMoney1.getText().toString())) {
            sellMoney1.setTextColor((Float.parseFloat(sellMoney1.getText().toString().trim()) >= price) ? Color.RED : Color.GREEN);
        }

        if (!StringUtils.isEmpty(sellMoney2.getText()) && !"-".equals(sellMoney2.getText().toString())) {
            sellMoney2.setTextColor((Float.parseFloat(sellMoney2.getText().toString().trim()) >= price) ? Color.RED : Color.GREEN);
        }

        if (!StringUtils.isEmpty(sellMoney3.getText()) && !"-".equals(sellMoney3.getText().toString())) {
            sellMoney3.setTextColor((Float.parseFloat(sellMoney3.getText().toString().trim()) >= price) ? Color.RED : Color.GREEN);
        }

        if (!StringUtils.isEmpty(sellMoney4.getText()) && !"-".equals(sellMoney4.getText().toString())) {
            sellMoney4.setTextColor((Float.parseFloat(sellMoney4.getText().toString().trim()) >= price) ? Color.RED : Color.GREEN);
        }

        if (!StringUtils.isEmpty(sellMoney5.getText()) && !"-".equals(sellMoney5.getText().toString())) {
            sellMoney5.setTextColor((Float.parseFloat(sellMoney5.getText().toString().trim()) >= price) ? Color.RED : Color.GREEN);
        }
    }


    @Override
    public void onClick(View v) {
        // Each case matches a view registered in unit(); any other id does nothing.
        switch (v.getId()) {
            case R.id.edit_security_num:
                // Opens the stock picker with request code 11. onActivityResult reads its reply
                // without checking the request code or the result code.
                startActivityForResult(new Intent(this, ActualWarChooseStockActivity.class).putExtra("content", "justquery"), 11);
                break;
            case R.id.tv_sub:
                // Each step resets the quantity first, since its cap moves with price.
                tvSelectNum.setText("");
                // Steps down by 0.01 but not below 0. Float drift such as 9.9899997 is trimmed,
                // because setViewByPrice writes two-decimal text that the price watcher parses
                // back into price.
                if (price > 0) {
                    price -= 0.01;
                } else {
                    price = 0;
                }
                setViewByPrice(price);
                break;
            case R.id.tv_add:
                tvSelectNum.setText("");
                // No upper bound is applied here. The new price flows through setViewByPrice and
                // the watcher in the same way as the decrement.
                price += 0.01;
                setViewByPrice(price);
                break;
            case R.id.tv_percent_four:
                // Whole affordable shares divided by 400 give a quarter of the affordable lots,
                // rounded down; for example, 1000 shares give 2 lots. The half and all buttons
                // divide by 200 and 100 instead, giving 5 and 10 lots for the same balance.
                if (!ValueUtils.isEmpty(price + sxfl + "")) {
                    tvSelectNum.setText(((int) (dqJb / (price + sxfl))) / 400 + "");
                } else {
                    tvSelectNum.setText("0");
                }
                break;
            case R.id.tv_percent_tow:
                if (!ValueUtils.isEmpty(price + sxfl + "")) {
                    tvSelectNum.setText(((int) (dqJb / (price + sxfl))) / 200 + "");
                } else {
                    tvSelectNum.setText("0");
                }
                break;
            case R.id.tv_percent_all:
                if (!ValueUtils.isEmpty(price + sxfl + "")) {
                    tvSelectNum.setText(((int) (dqJb / (price + sxfl))) / 100 + "");
                } else {
                    tvSelectNum.setText("0");
                }
                break;
            case R.id.tv_shen_ma_buy_in_buy:
                // The progress dialog is shown before validation, so each early exit below and in
                // gpmr dismisses it again.
                WPProgressHUD.showDialog(ActualWarBuyInActivity.this, "正在委托,请稍后...", true).show();

                // In mode "1" the order needs the current season id, which getDqSjsId fetches
                // before calling gpmr with mrlx "1". Any other mode orders at once with no season
                // id and mrlx "0".
                if (model.equals("1")) {
                    if (!ValueUtils.isEmpty(tvSelectNum.getText() + "")) {
                        // Lots become shares as text, so 5 becomes "500"; the limit price is the
                        // current price field.
                        getDqSjsId(marketStocks, securityName, Integer.parseInt(tvSelectNum.getText() + "") * 100 + "", price + "");
                    } else {
                        WPProgressHUD.disMissDialog();
                        showToast("请输入委托数量");
                    }
                } else {
                    if (!ValueUtils.isEmpty(tvSelectNum.getText() + "")) {
                        gpmr("", marketStocks, securityName, Integer.parseInt(tvSelectNum.getText() + "") * 100 + "", price + "", null, "0");
                    } else {
                        WPProgressHUD.disMissDialog();
                        showToast("请输入委托数量");
                    }
                }
                break;
            case R.id.tv_market_price:
                // Same flow as the buy button, but the price sent is buyPrice, the last quoted
                // price, whatever the price field shows.
                WPProgressHUD.showDialog(ActualWarBuyInActivity.this, "正在委托,请稍后...", true).show();
                if (model.equals("1")) {
                    if (!ValueUtils.isEmpty(tvSelectNum.getText() + "")) {
                        getDqSjsId(marketStocks, securityName, Integer.parseInt(tvSelectNum.getText() + "") * 100 + "", buyPrice + "");
                    } else {
                        WPProgressHUD.disMissDialog();
                        showToast("请输入委托数量");
                    }
                } else {
                    if (!ValueUtils.isEmpty(tvSelectNum.getText() + "")) {
                        gpmr("", marketStocks, securityName, Integer.parseInt(tvSelectNum.getText() + "") * 100 + "", buyPrice + "", null, "0");
                    } else {
                        WPProgressHUD.disMissDialog();
                        showToast("请输入委托数量");
                    }
                }
                break;
        }
    }


    /**
     * 设置买入价格并刷新可买手数
     *
     * @param pri 价格
     */
    private void setViewByPrice(float pri) {
        // Writing the formatted text re-enters the price watcher, which clears the quantity and
        // parses price back from the two-decimal text. The setCon call below then repeats the lot
        // count using the unrounded pri.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        buyInPrice.setText(decimalFormat.format(pri));
        PLOG.kLog().i("--------------------------- sxfl -------->> " + sxfl);

        setCon(dqJb / (sxfl + pri));
    }


    /**
     * 根据金币设置可买的股票的手
     *
     * @param jb 金币总数
     */
    private void setViewByJB(float jb) {
        // Uses the current price, which is 0 before any quote arrives, so the count then rests on
        // sxfl alone. With both at 0, a positive balance divides to infinity and setCon shows
        // 21474836 lots; a zero balance gives NaN and 0 lots.
        float con = jb / (price + sxfl);
        setCon(con);
        // The balance is shown in float form, for example 10000.0.
        userJB.setText(jb + "");
    }

    /**
     * 可买多少手
     *
     * @param con 可买股数
     */
    private void setCon(float con) {
        // con is in shares. The cast truncates to whole shares and integer division then gives
        // whole lots, so 1234.7 shares shows 12 lots.
        DecimalFormat decimalFormat = new DecimalFormat("0");
        canBy.setText("剩余金币可购买" + ((int) con) / 100 + "手");
    }


    /**
     * 获取当前报名的赛季id
     */
    private void getSjBmid() {
        // Only getJB calls this, and only in mode "1". A non-null season id is stored in bmSjid
        // and passed on to load the holdings; otherwise the dialog is dismissed and the holdings
        // are not loaded.
        WPRetrofitManager.builder().getHomeModel().getYhSjsInfo(new Callback<GetYhSjsInfo>() {
            @Override
            public void success(GetYhSjsInfo getYhSjsInfo, Response response) {
                if (getYhSjsInfo.isSuccess()) {
                    if (getYhSjsInfo.dqBmsjs != null) {
                        bmSjid = getYhSjsInfo.dqBmsjs;
                        // model is "1" on this path, so the ternary passes bmSjid.
                        mcWtAllwcj(model, model.equals("0") ? null : bmSjid);
                    } else {
                        WPProgressHUD.disMissDialog();
                        showToast("你还没有报名参加比赛");
                    }
                } else {
                    WPProgressHUD.disMissDialog();
                    showToast("获取失败");
                }

            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                showToast("获取失败");
            }
        });
    }

    /**
     * 根据模型设置实时行情信息
     *
     * @param stockMarket 行情模型
     */
    private void addBusinessData(ActualWarShenMaModel.ShowapiResBodyEntity.StockMarketEntity stockMarket) {
        // The now price and both limit labels share one colour, red when the last price is at or
        // above the previous close. The limit labels therefore follow the price trend rather than
        // their own values.
        if (isHigh(stockMarket.getClosePrice(), stockMarket.getNowPrice())) {
            nowPrice.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            nowPrice.setTextColor(getResources().getColor(R.color.green));
        }

        if (isHigh(stockMarket.getClosePrice(), stockMarket.getNowPrice())) {
            tvMin.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            tvMin.setTextColor(getResources().getColor(R.color.green));
        }
        if (isHigh(stockMarket.getClosePrice(), stockMarket.getNowPrice())) {
            tvMax.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            tvMax.setTextColor(getResources().getColor(R.color.green));
        }
        // Kept for orders. gpmr refuses to send while it is empty, so no order goes out before a
        // quote has loaded.
        securityName = stockMarket.getName();
        businessName.setText(stockMarket.getName() + "(" + stockMarket.getCode() + ")");
        tvMin.setText("跌停:" + stockMarket.getTodayMin());
        tvMax.setText("涨停:" + stockMarket.getTodayMax());
        nowPrice.setText("现价:" + stockMarket.getNowPrice());
        // A new quote resets both the limit price and the market price to the last price,
        // replacing anything typed.
        price = Float.parseFloat(stockMarket.getNowPrice());
        buyPrice = Float.parseFloat(stockMarket.getNowPrice());
        // Writes the raw float lot count to the shared label. The setViewByPrice call below
        // overwrites it with the whole-lot text from setCon.
        tradeNum.setText(dqJb / (price + sxfl) / 100 + "");
        setViewByPrice(price);
        // Built after the panel updates begin. handleStocks compares this same market-plus-code
        // form with zqdm.
        marketStocks = stockMarket.getMarket() + stockMarket.getCode();
        /**
         * 买一
         */
        if (isHigh(stockMarket.getClosePrice(), stockMarket.getBuy1_m())) {
            // Each bid and ask level's price and volume share one colour, set against the previous
            // close by the same isHigh rule as the last price.
            buyMoney1.setTextColor(getResources().getColor(R.color.throwname_text_red));
            buyNum1.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            buyMoney1.setTextColor(getResources().getColor(R.color.green));
            buyNum1.setTextColor(getResources().getColor(R.color.green));
        }
        /**
         * 买二
         */
        if (isHigh(stockMarket.getClosePrice(), stockMarket.getBuy2_m())) {
            buyMoney2.setTextColor(getResources().getColor(R.color.throwname_text_red));
            buyNum2.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            buyMoney2.setTextColor(getResources().getColor(R.color.green));
            buyNum2.setTextColor(getResources().getColor(R.color.green));
        }
        /**
         * 买三
         */
        if (isHigh(stockMarket.getClosePrice(), stockMarket.getBuy3_m())) {
            buyMoney3.setTextColor(getResources().getColor(R.color.throwname_text_red));
            buyNum3.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            buyMoney3.setTextColor(getResources().getColor(R.color.green));
            buyNum3.setTextColor(getResources().getColor(R.color.green));
        }
        /**
         * 买四
         */
        if (isHigh(stockMarket.getClosePrice(), stockMarket.getBuy4_m())) {
            buyMoney4.setTextColor(getResources().getColor(R.color.throwname_text_red));
            buyNum4.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            buyMoney4.setTextColor(getResources().getColor(R.color.green));
            buyNum4.setTextColor(getResources().getColor(R.color.green));
        }
        /**
         * 买五
         */
        if (isHigh(stockMarket.getClosePrice(), stockMarket.getBuy5_m())) {
            buyMoney5.setTextColor(getResources().getColor(R.color.throwname_text_red));
            buyNum5.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            buyMoney5.setTextColor(getResources().getColor(R.color.green));
            buyNum5.setTextColor(getResources().getColor(R.color.green));
        }
        /**
         * 卖一
         */
        if (isHigh(stockMarket.getClosePrice(), stockMarket.getSell1_m())) {
            sellMoney1.setTextColor(getResources().getColor(R.color.throwname_text_red));
            sellNum1.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            sellMoney1.setTextColor(getResources().getColor(R.color.green));
            sellNum1.setTextColor(getResources().getColor(R.color.green));
        }
        /**
         * 卖二
         */
        if (isHigh(stockMarket.getClosePrice(), stockMarket.getSell2_m())) {
            sellMoney2.setTextColor(getResources().getColor(R.color.throwname_text_red));
            sellNum2.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            sellMoney2.setTextColor(getResources().getColor(R.color.green));
            sellNum2.setTextColor(getResources().getColor(R.color.green));
        }
        /**
         * 卖三
         */
        if (isHigh(stockMarket.getClosePrice(), stockMarket.getSell3_m())) {
            sellMoney3.setTextColor(getResources().getColor(R.color.throwname_text_red));
            sellNum3.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            sellMoney3.setTextColor(getResources().getColor(R.color.green));
            sellNum3.setTextColor(getResources().getColor(R.color.green));
        }
        /**
         * 卖四
         */
        if (isHigh(stockMarket.getClosePrice(), stockMarket.getSell4_m())) {
            sellMoney4.setTextColor(getResources().getColor(R.color.throwname_text_red));
            sellNum4.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            sellMoney4.setTextColor(getResources().getColor(R.color.green));
            sellNum4.setTextColor(getResources().getColor(R.color.green));
        }
        /**
         * 卖五
         */
        if (isHigh(stockMarket.getClosePrice(), stockMarket.getSell5_m())) {
            sellMoney5.setTextColor(getResources().getColor(R.color.throwname_text_red));
            sellNum5.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            sellMoney5.setTextColor(getResources().getColor(R.color.green));
            sellNum5.setTextColor(getResources().getColor(R.color.green));
        }
        // Volumes arrive in shares and are shown in lots; a missing level shows a dash.
        buyNum1.setText(stockMarket.getBuy1_n() == null ? "-" : getShouBygu(stockMarket.getBuy1_n()));
        buyNum2.setText(stockMarket.getBuy2_n() == null ? "-" : getShouBygu(stockMarket.getBuy2_n()));
        buyNum3.setText(stockMarket.getBuy3_n() == null ? "-" : getShouBygu(stockMarket.getBuy3_n()));
        buyNum4.setText(stockMarket.getBuy4_n() == null ? "-" : getShouBygu(stockMarket.getBuy4_n()));
        buyNum5.setText(stockMarket.getBuy5_n() == null ? "-" : getShouBygu(stockMarket.getBuy5_n()));

        // Prices are shown as received. The dash for a missing level is the placeholder that
        // setColorByPrice skips.
        buyMoney1.setText(stockMarket.getBuy1_m() == null ? "-" : stockMarket.getBuy1_m());
        buyMoney2.setText(stockMarket.getBuy2_m() == null ? "-" : stockMarket.getBuy2_m());
        buyMoney3.setText(stockMarket.getBuy3_m() == null ? "-" : stockMarket.getBuy3_m());
        buyMoney4.setText(stockMarket.getBuy4_m() == null ? "-" : stockMarket.getBuy4_m());
        buyMoney5.setText(stockMarket.getBuy5_m() == null ? "-" : stockMarket.getBuy5_m());

        sellNum1.setText(stockMarket.getSell1_n() == null ? "-" : getShouBygu(stockMarket.getSell1_n()));
        sellNum2.setText(stockMarket.getSell2_n() == null ? "-" : getShouBygu(stockMarket.getSell2_n()));
        sellNum3.setText(stockMarket.getSell3_n() == null ? "-" : getShouBygu(stockMarket.getSell3_n()));
        sellNum4.setText(stockMarket.getSell4_n() == null ? "-" : getShouBygu(stockMarket.getSell4_n()));
        sellNum5.setText(stockMarket.getSell5_n() == null ? "-" : getShouBygu(stockMarket.getSell5_n()));

        sellMoney1.setText(stockMarket.getSell1_m() == null ? "-" : stockMarket.getSell1_m());
        sellMoney2.setText(stockMarket.getSell2_m() == null ? "-" : stockMarket.getSell2_m());
        sellMoney3.setText(stockMarket.getSell3_m() == null ? "-" : stockMarket.getSell3_m());
        sellMoney4.setText(stockMarket.getSell4_m() == null ? "-" : stockMarket.getSell4_m());
        sellMoney5.setText(stockMarket.getSell5_m() == null ? "-" : stockMarket.getSell5_m());
    }

    //将显示的数量单位变为手
    private String getShouBygu(String gu) {
        // Non-empty text that matches the numeric pattern is divided by 100 and truncated, so
        // 12345 shares shows 123. Other non-empty text is returned unchanged, and empty text
        // becomes a dash.
        if (gu.length() > 0) {
            if (gu.matches("[0-9]*\\.?[0-9]*")) {
                int count = (int) (Double.parseDouble(gu) / 100);
                gu = count + "";
            }
        } else {
            gu = "-";
        }
        return gu;
    }

    /**
     * 判断当前行情信息是涨是跌
     *
     * @param closePrice 收盘价
     * @param nowPrice   当前价格
     * @return true :涨  , false :跌
     */
    private boolean isHigh(String closePrice, String nowPrice) {
        // Missing data counts as a rise and so colours red, and an unchanged price also counts as
        // a rise. For example, close 10.00 and now 9.98 give -0.02 and return false.
        return closePrice == null || "".equals(closePrice) || nowPrice == null || "".equals(nowPrice) ||
                Float.parseFloat(nowPrice) - Float.parseFloat(closePrice) >= 0;
    }

    /**
     * 获取当前日期
     *
     * @return 当前日期
     */
    private String getTime() {
        // Full date and time. The follow-up in gpmr takes its first ten characters as the date
        // part of the history range.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }


    private void getConfigureInfo() {
        // A failure or an empty value leaves sxfl at 0. The lot label is not recomputed here; it
        // reflects the new value only after the next price or balance change.
        WPRetrofitManager.builder().getHomeModel().getConfigureInfo(new Callback<GetConfigureInfoModel>() {
            @Override
            public void success(GetConfigureInfoModel getConfigureInfoModel, Response response) {
                if (getConfigureInfoModel.isSuccess() && !TextUtils.isEmpty(getConfigureInfoModel.sxfl)) {
                    sxfl = Float.parseFloat(getConfigureInfoModel.sxfl);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

    }

    /**
     * 挂单买入接口
     *
     * @param gddm   股东代码    非必填
     * @param zqdm   证券代码
     * @param zqname 证券名称
     * @param wtsl   委托数量
     * @param wtjg   委托价格
     */
    private void gpmr(String gddm, String zqdm, String zqname, String wtsl, String wtjg, String sjsId, String mrlx) {
        /**
         * 1、校验证券相关数据
         */
        if (TextUtils.isEmpty(zqdm) || TextUtils.isEmpty(zqname)) {
            // Every rejected check dismisses the dialog the click handler opened and shows a
            // message instead of sending.
            WPProgressHUD.disMissDialog();
            DialogUtil.getInstance().showSimpleDialog(this, "请选择证券");
            return;
        }
        if (TextUtils.isEmpty(wtsl)) {
            WPProgressHUD.disMissDialog();
            DialogUtil.getInstance().showSimpleDialog(this, "请输入购买数量");
            return;
        }
        if (TextUtils.isEmpty(wtjg)) {
            WPProgressHUD.disMissDialog();
            DialogUtil.getInstance().showSimpleDialog(this, "请输入买入价格");
            return;
        }
        // Zero lots from the click handler become the text "0", which this check catches.
        if (wtsl.equals("0")) {
            WPProgressHUD.disMissDialog();
            DialogUtil.getInstance().showSimpleDialog(this, "购买数量不能为0");
            return;
        }

        // sjsId is null and mrlx is "0" for direct orders. getDqSjsId passes the season id and "1"
        // instead.
        WPRetrofitManager.builder().getHomeModel().gpmr(gddm, zqdm, zqname, wtsl, wtjg, sjsId, mrlx, new Callback<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                WPProgressHUD.disMissDialog();
                if (baseModel.isSuccess()) {
                    DialogUtil.getInstance().showSimpleDialog(ActualWarBuyInActivity.this, "委托成功");
                    // After a successful order the confirmation stays up for 3000 ms. The history
                    // screen then opens for today up to now, with isKnockdown false and the same
                    // mrlx, and this screen finishes.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent().putExtra("startTime", getTime().substring(0, 10)).putExtra("endTime", getTime()).putExtra("isKnockdown", false).putExtra("mrlx", mrlx).setClass(ActualWarBuyInActivity.this, ActualWarHistoryRecoredActivity.class));
                            finish();
                        }
                    }, 3000);

                } else {
                    WPProgressHUD.disMissDialog();
                    DialogUtil.getInstance().showSimpleDialog(ActualWarBuyInActivity.this, TextUtils.isEmpty(baseModel.errorMsg) ? "委托失败" : baseModel.errorMsg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                DialogUtil.getInstance().showSimpleDialog(ActualWarBuyInActivity.this, "委托失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data, such as when the picker closes without a result, is ignored. The returned
        // content must contain the code in parentheses, so Name(600000) yields 600000; without
        // them substring throws.
        if (data != null) {
            String content = data.getStringExtra("content");
            String code = content.substring(content.indexOf("(") + 1, content.indexOf(")"));
            stocks = code;
            // Setting the text also fires the code watcher, which requests the same quote for a
            // six-character code, alongside the explicit call below.
            editSecurityCode.setText(code);
            editSecurityCode.clearFocus();
            getData(code);
        }
    }

    /**
     * Requests one quote signed with a yyyyMMddHHmmss timestamp. Each successful reply overwrites
     * the panel, the price fields and marketStocks, so when several requests overlap the last
     * reply to arrive wins.
     */
    private void getData(String code) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateTime = simpleDateFormat.format(date);
        RequestParams params = new RequestParams();
        params.add("showapi_appid", "YOUR_SHOWAPI_APPID");
        params.add("showapi_sign", "YOUR_SHOWAPI_SIGN");
        params.add("showapi_timestamp", dateTime);
        params.add("code", code);
        params.add("needIndex", "1");
        params.add("need_k_pic", "1");
        HttpUtil.get(WPConfig.kSHOWAPIURL + "/131-44", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String data;
                try {
                    if (statusCode == 200) {
                        data = new String(responseBody, "utf-8");
                        Gson gson = new Gson();
                        ActualWarShenMaModel actualWarShenMaModel = gson.fromJson(data,
                                ActualWarShenMaModel.class);
                        // A non-zero service code shows its error text, and a body ret_code of -1
                        // shows the remark. Only other bodies reach addBusinessData.
                        if (actualWarShenMaModel.getShowapi_res_code() == 0) {
                            if (actualWarShenMaModel.getShowapi_res_body() != null && !"".equals(actualWarShenMaModel.getShowapi_res_body())) {
                                if (-1 == actualWarShenMaModel.getShowapi_res_body().getRet_code()) {
                                    showToast(actualWarShenMaModel.getShowapi_res_body().getRemark());
                                } else {
                                    addBusinessData(actualWarShenMaModel.getShowapi_res_body().getStockMarket());
                                }
                            }
                        } else {
                            showToast(actualWarShenMaModel.getShowapi_res_error());
                        }
                    }
                } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                }

            }

            // Decoding and JSON errors in onSuccess are dropped and HTTP failures do nothing here,
            // so a bad code leaves the previous quote on screen.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }


    void getJB() {
        // The dialog opened here stays up through the holdings chain until getGpccList, getStock
        // or an early exit in getSjBmid dismisses it.
        if (this != null) {
            WPProgressHUD.showDialog(ActualWarBuyInActivity.this, "正在获取数据,请稍后...", true).show();

            WPRetrofitManager.builder().getHomeModel().getuserjb(new Callback<UserJBModel>() {
                @Override
                public void success(UserJBModel userJBModel, Response response) {
                    if (userJBModel.isSuccess()) {
                        String title = mTitleView.getText().toString();

                        // Mode "0" reads ptsjb and every other mode reads sjsjb; empty or null
                        // text counts as 0.
                        if (model.equals("0")) {
                            if (userJBModel.ptsjb != null && !"".equals(userJBModel.ptsjb)) {
                                dqJb = Float.parseFloat(userJBModel.ptsjb);
                            } else {
                                dqJb = 0;
                            }
                            PLOG.kLog().i("------------------------- dqjb --------->> " + userJBModel.ptsjb);
                        } else {
                            if (userJBModel.sjsjb != null && !"".equals(userJBModel.sjsjb)) {
                                dqJb = Float.parseFloat(userJBModel.sjsjb);
                            } else {
                                dqJb = 0;
                            }
                            PLOG.kLog().i("------------------------- dqjb --------->> " + userJBModel.sjsjb);
                        }

                        // Refreshes the balance label and the lot count with whatever price is
                        // current.
                        setViewByJB(dqJb);

                    } else {
                        // A failed balance response sends the user to the login screen, yet the
                        // holdings load below still runs.
                        WPProgressHUD.disMissDialog();
                        startActivity(new Intent(ActualWarBuyInActivity.this, LoginActivity.class));
                    }
                    // Runs after either outcome, so the holdings list loads even when the balance
                    // does not. Mode "1" first needs the registered season id.
                    if (model.equals("1")) {
                        getSjBmid();
                    } else {
                        // model is not "1" here, so the ternary gives null for "0" and the
                        // still-empty bmSjid for any other value.
                        mcWtAllwcj(model, model.equals("0") ? null : bmSjid);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure dqJb keeps its previous value, 0 on the first load, and the
                    // holdings still load.
                    if (model.equals("1")) {
                        getSjBmid();
                    } else {
                        mcWtAllwcj(model, model.equals("0") ? null : bmSjid);
                    }

                }
            });
        }
    }


    /**
     * 获取当前赛季id
     *
     * @param code        股票代码
     * @param securitName 股票名称
     * @param wtsl        委托数量
     * @param wtjg        委托价格
     */
    private void getDqSjsId(String code, String securitName, String wtsl, String wtjg) {
        // Fetches the season id at order time instead of reusing bmSjid. A non-null id sends the
        // order through gpmr with mrlx "1"; a null id dismisses the dialog and shows a message.
        PLOG.kLog().i("--------------------------------userid --------->> " + UserGlobal.getInstance().getUserid());
        WPRetrofitManager.builder().getHomeModel().getYhSjsInfo(new Callback<GetYhSjsInfo>() {
            @Override
            public void success(GetYhSjsInfo getYhSjsInfo, Response response) {
                if (getYhSjsInfo.isSuccess()) {
                    String dqBmSjsId = getYhSjsInfo.dqBmsjs;
                    if (dqBmSjsId != null) {
                        gpmr("", code, securitName, wtsl, wtjg, dqBmSjsId, "1");
                    } else {
                        WPProgressHUD.disMissDialog();
                        DialogUtil.getInstance().showSimpleDialog(ActualWarBuyInActivity.this, "您还没有参加赛季赛活动");
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("访问失败");
                WPProgressHUD.showDialog(ActualWarBuyInActivity.this, "访问失败", true).show();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes chiCangList, the list the adapter was built from. Setting the text also
        // fires the code watcher, so a six-character code is requested twice. stocks is left as it
        // was, so onResume reloads the earlier code.
        if (chiCangList != null && chiCangList.size() > 0) {
            getData(chiCangList.get(position).code);
            editSecurityCode.setText(chiCangList.get(position).code);
        }
    }

    /**
     * The first call builds the adapter from the list and attaches it to the list view; later
     * calls only call notifyDataSetChanged.
     */
    private void setChiCangData(List<ModelInfo> list) {
        PLOG.kLog().i("------------------------------------ list.size()----->>" + list.size());
        if (chiCangAdapter == null) {
            chiCangAdapter = new ChiCangAdapter(this, R.layout.item_chicang, list);
            lv.setAdapter(chiCangAdapter);
        } else {
            chiCangAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Joins every holding's zqdm with a trailing comma, so codes A and B give "A,B,". With no
     * holdings the dialog is dismissed and no quote request is made, so the holdings list stays
     * empty.
     */
    private void getStock(List<GpccListModel.Model> list) {
        String stock = "";
        if (list != null && list.size() > 0) {
            for (GpccListModel.Model model : list) {
                stock += model.zqdm + ",";
            }
        } else {
            stock = "";
        }
        if (!StringUtils.isEmpty(stock)) {
            getStockContent(stock);
        } else {
            WPProgressHUD.disMissDialog();
        }
    }

    /**
     * 请求结束后（无论成败）加载持仓列表
     *
     * @param mrlx 买入类型
     * @param sjid 赛季id
     */
    private void mcWtAllwcj(String mrlx, String sjid) {
        WPRetrofitManager.builder().getHomeModel().mcWtAllwcj(mrlx, sjid, new Callback<GpccListModel>() {
            @Override
            public void success(GpccListModel gpccListModel, Response response) {
                // The response body is not used. Both outcomes and a network failure go on to
                // fetch the holdings list with the same arguments.
                if (gpccListModel.isSuccess()) {
                    getGpccList(mrlx, sjid);
                } else {
                    getGpccList(mrlx, sjid);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getGpccList(mrlx, sjid);
            }
        });
    }


    private void getGpccList(String mrlx, String sjid) {
        WPRetrofitManager.builder().getHomeModel().gpccList(mrlx, sjid, new Callback<GpccListModel>() {
            @Override
            public void success(GpccListModel gpccListModel, Response response) {
                if (gpccListModel.isSuccess()) {
                    // Rows are appended to modelList without clearing it, so each call adds to
                    // what earlier calls loaded and the whole list is quoted again.
                    if (gpccListModel.rows != null && gpccListModel.rows.size() > 0) {
                        modelList.addAll(gpccListModel.rows);
                        PLOG.kLog().i("-----------------size------------>> " + modelList.size());
                    }
                    getStock(modelList);
                }
                // Dismissed right after getStock starts its quote request, so the dialog closes
                // before the holdings rows appear.
                WPProgressHUD.disMissDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("暂无数据");
                WPProgressHUD.disMissDialog();
                PLOG.kLog().i("------------------------------uid -------->>" + UserGlobal.getInstance().getUserid());
            }
        });
    }

    /**
     * Requests quotes for all the comma-joined codes in one call. Only a 200 reply reaches
     * handleStocks, and other failures are ignored.
     */
    private void getStockContent(String stocks) {
        PLOG.kLog().i("------------------------------stocks -------->>" + stocks);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String dateTime = format.format(date);
        RequestParams params = new RequestParams();
        params.add("showapi_appid", "YOUR_SHOWAPI_APPID");
        params.add("showapi_timestamp", dateTime);
        params.add("showapi_sign", "YOUR_SHOWAPI_SIGN");
        params.add("stocks", stocks);
        HttpUtil.get(WPConfig.kSHOWAPIURL + "/131-46", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        String str = new String(responseBody, "utf-8");
                        Gson gson = new Gson();
                        PLOG.jLog().i("----------------------------str ---------->> " + str);
                        ActualWarModel actualWarModel = gson.fromJson(str, ActualWarModel.class);
                        handleStocks(actualWarModel);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Builds a ModelInfo row for each quote that matches a holding, comparing market plus code
     * against zqdm, then hands chiCangList to the adapter. Which branch runs depends on the count
     * of quotes versus holdings. When there are more quotes than holdings, neither branch runs and
     * no rows are added.
     */
    void handleStocks(ActualWarModel actualWarModel) {
        if (actualWarModel.showapi_res_code == 0) {
            if (actualWarModel.showapi_res_body.list != null) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                DecimalFormat decimalFormat1 = new DecimalFormat("0.000");
                for (int i = 0; i < actualWarModel.showapi_res_body.list.size(); i++) {
                    ShowapiResBodyModel.Model model = actualWarModel.showapi_res_body.list.get(i);
                    // Fewer quotes than holdings: every holding is scanned for each quote, and a
                    // row is added for each holding whose zqdm matches.
                    if (actualWarModel.showapi_res_body.list.size() < modelList.size()) {
                        for (int j = 0; j < modelList.size(); j++) {
                            GpccListModel.Model info = modelList.get(j);
                            if (modelList.get(i).gpcbj != null && !"".equals(modelList.get(i).gpcbj)) {
                                // The cost price of the holding at the quote's index is
                                // reformatted to three decimals, so 10 becomes 10.000.
                                modelList.get(i).gpcbj = decimalFormat1.format(Float.parseFloat(modelList.get(i).gpcbj));
                            }
                            ModelInfo modelInfo = new ModelInfo();
                            if ((model.market + model.code).equals(info.zqdm)) {
                                modelInfo.stockCode = model.market + model.code;
                                modelInfo.zqname = model.name;
                                modelInfo.code = model.code;
                                modelInfo.nowPrice = ValueUtils.getFlostValue(model.nowPrice);
                                // A zero last price in any of these spellings is replaced by the
                                // previous close as the row's price.
                                if (model.nowPrice.equals("0") || model.nowPrice.equals("0.0") || model.nowPrice.equals("0.00") || model.nowPrice.equals("0.000")) {
                                    modelInfo.nowPrice = ValueUtils.getFlostValue(model.closePrice);
                                }
                                modelInfo.stockTotal = info.ccsl;
                                modelInfo.stockNum = info.kysl;
                                modelInfo.entrustPrice = info.gpcbj;
                                modelInfo.mcyke = info.mcyke;
                                // Market value is the last price times the total quantity, so
                                // 10.50 times 200 gives 2100.00.
                                if (modelInfo.stockTotal != null && !"".equals(modelInfo.stockTotal) && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice)) {
                                    if (Float.parseFloat(model.nowPrice) * Float.parseFloat(modelInfo.stockTotal) < 0) {
                                        modelInfo.totalMoney = "-" + decimalFormat.format(Math.abs((Float.parseFloat(modelInfo.nowPrice) * Float.parseFloat(modelInfo.stockTotal))));
                                    } else {
                                        modelInfo.totalMoney = decimalFormat.format((Float.parseFloat(modelInfo.nowPrice) * Float.parseFloat(modelInfo.stockTotal)));
                                    }
                                }
                                // Floating profit is the last price minus cost, times the total
                                // quantity, so (10.50 - 10.000) times 200 gives 100.00.
                                if (info.gpcbj != null && !"".equals(info.gpcbj) && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice) && info.ccsl != null && !"".equals(info.ccsl)) {
                                    if ((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(info.gpcbj)) * Float.parseFloat(info.ccsl) < 0) {
                                        modelInfo.diffMoney = "-" + decimalFormat.format(Math.abs((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(info.gpcbj)) * Float.parseFloat(info.ccsl)));
                                    } else {
                                        modelInfo.diffMoney = decimalFormat.format((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(info.gpcbj)) * Float.parseFloat(info.ccsl));
                                    }
                                }
                                // The rate is the price change over cost as a percentage, so 0.50
                                // over 10.000 gives 5.00. A zero cost yields 0.00 instead of a
                                // division by zero.
                                if (modelInfo.stockTotal != null && !"".equals(modelInfo.stockTotal) && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice) && info.gpcbj != null && !"".equals(info.gpcbj)) {
                                    if (Float.parseFloat(info.gpcbj) == 0) {
                                        modelInfo.diffRate = "0.00";
                                    } else {
                                        if (((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(info.gpcbj)) / Float.parseFloat(info.gpcbj) * 100) < 0) {
                                            modelInfo.diffRate = "-" + decimalFormat.format(Math.abs(((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(info.gpcbj)) / Float.parseFloat(info.gpcbj) * 100)));

                                        } else {
                                            modelInfo.diffRate = decimalFormat.format(((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(info.gpcbj)) / Float.parseFloat(info.gpcbj) * 100));
                                        }
                                    }
                                }
                            }
                            // In this branch a ModelInfo is added only for a holding that matched.
                            if ((model.market + model.code).equals(info.zqdm)) {
                                chiCangList.add(modelInfo);
                            }

                        }

                    } else if (actualWarModel.showapi_res_body.list.size() == modelList.size()) {
                        if (modelList.get(i).gpcbj != null && !"".equals(modelList.get(i).gpcbj)) {
                            modelList.get(i).gpcbj = decimalFormat1.format(Float.parseFloat(modelList.get(i).gpcbj));
                        }
                        if ((model.market + model.code).equals(modelList.get(i).zqdm)) {
                            ModelInfo modelInfo = new ModelInfo();
                            modelInfo.stockCode = model.market + model.code;
                            modelInfo.code = model.code;
                            modelInfo.nowPrice = ValueUtils.getFlostValue(model.nowPrice);
                            if (model.nowPrice.equals("0") || model.nowPrice.equals("0.0") || model.nowPrice.equals("0.00") || model.nowPrice.equals("0.000")) {
                                modelInfo.nowPrice = ValueUtils.getFlostValue(model.closePrice);
                            }
                            modelInfo.zqname = model.name;
                            modelInfo.stockTotal = modelList.get(i).ccsl;
                            modelInfo.stockNum = modelList.get(i).kysl;
                            modelInfo.entrustPrice = modelList.get(i).gpcbj;
                            modelInfo.mcyke = modelList.get(i).mcyke;
                            //设置总金额
                            if (modelInfo.stockTotal != null && !"".equals(modelInfo.stockTotal) && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice)) {
                                modelInfo.totalMoney = decimalFormat.format((Float.parseFloat(modelInfo.nowPrice) * Float.parseFloat(modelInfo.stockTotal)));
                            }
                            //盈亏
                            if (modelList.get(i).gpcbj != null && !"".equals(modelList.get(i).gpcbj) && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice) && modelList.get(i).ccsl != null && !"".equals(modelList.get(i).ccsl)) {
                                float f = Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(modelList.get(i).gpcbj);
                                modelInfo.diffMoney = decimalFormat.format(Float.parseFloat(modelList.get(i).ccsl) * f);
                            }
                            // 盈亏比
                            if (modelInfo.stockTotal != null && !"".equals(modelInfo.stockTotal) && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice) && modelList.get(i).gpcbj != null && !"".equals(modelList.get(i).gpcbj)) {
                                if (Float.parseFloat(modelList.get(i).gpcbj) == 0) {
                                    modelInfo.diffRate = "0.00";
                                } else {
                                    modelInfo.diffRate = decimalFormat.format(((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(modelList.get(i).gpcbj)) / Float.parseFloat(modelList.get(i).gpcbj) * 100));
                                }
                            }
                            chiCangList.add(modelInfo);
                        } else {
                            // Stops at the first holding with a matching zqdm, so a duplicated
                            // zqdm yields one row for this quote.
                            for (int k = 0; k < modelList.size(); k++) {
                                GpccListModel.Model info = modelList.get(k);
                                if ((model.market + model.code).equals(modelList.get(k).zqdm)) {
                                    ModelInfo modelInfo = new ModelInfo();
                                    modelInfo.stockCode = model.market + model.code;
                                    modelInfo.zqname = model.name;
                                    modelInfo.nowPrice = ValueUtils.getFlostValue(model.nowPrice);
                                    if (model.nowPrice.equals("0") || model.nowPrice.equals("0.0") || model.nowPrice.equals("0.00") || model.nowPrice.equals("0.000")) {
                                        modelInfo.nowPrice = ValueUtils.getFlostValue(model.closePrice);
                                    }
                                    modelInfo.code = model.code;
                                    modelInfo.mcyke = info.mcyke;
                                    modelInfo.stockTotal = info.ccsl;
                                    modelInfo.stockNum = info.kysl;
                                    modelInfo.entrustPrice = info.gpcbj;
                                    if (modelInfo.stockTotal != null && !"".equals(modelInfo.stockTotal) && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice)) {
                                        modelInfo.totalMoney = decimalFormat.format((Float.parseFloat(modelInfo.nowPrice) * Float.parseFloat(modelInfo.stockTotal)));
                                    }
                                    if (info.gpcbj != null && !"".equals(info.gpcbj) && model.nowPrice != null && !"".equals(model.nowPrice) && info.ccsl != null && !"".equals(info.ccsl)) {
                                        modelInfo.diffMoney = decimalFormat.format((Float.parseFloat(model.nowPrice) - Float.parseFloat(info.gpcbj)) * Float.parseFloat(info.ccsl));

                                    }
                                    if (modelInfo.stockTotal != null && !"".equals(modelInfo.stockTotal) && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice) && info.gpcbj != null && !"".equals(info.gpcbj)) {
                                        if (Float.parseFloat(info.gpcbj) == 0) {
                                            modelInfo.diffRate = "0.00";
                                        } else {
                                            modelInfo.diffRate = decimalFormat.format(((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(info.gpcbj)) / Float.parseFloat(info.gpcbj) * 100));
                                        }
                                    }
                                    chiCangList.add(modelInfo);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Runs even when no row matched, so the adapter is created or notified after each
                // batch.
                setChiCangData(chiCangList);
            }

        } else {
            // A non-zero service code shows the service's error text and leaves the list as it
            // was.
            showToast(actualWarModel.showapi_res_error);
        }
    }

    /**
     * Renders ModelInfo rows into item_chicang, with the trade area of each row hidden on this
     * screen.
     */
    private class ChiCangAdapter extends QuickAdapter<ModelInfo> {
        /**
         * Even though it is possible to omit the constructor in QuickAdapter subclasses,
         * lint will print this warning : No default constructor found.
         * <p>
         * So adding a constructor prevents this warning.
         */
        public ChiCangAdapter(Context context, int layoutResId, List<ModelInfo> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, ModelInfo item) {
            helper.setText(R.id.tv_item_chicang_name, item.zqname == null ? "" : item.zqname);
            helper.setText(R.id.tv_item_chicang_chicang_keyong, item.stockNum == null ? "" : item.stockNum);
            helper.setText(R.id.tv_item_chicang_chengben, item.entrustPrice == null ? "" : item.entrustPrice);
            // A non-empty mcyke replaces the computed floating profit on the item itself, so it
            // stays replaced on later redraws.
            if (!TextUtils.isEmpty(item.mcyke)) {
                item.diffMoney = item.mcyke;
            }
            helper.setText(R.id.tv_item_chicang_yinkui, item.diffMoney == null ? "" : item.diffMoney);
            helper.setText(R.id.tv_item_chicang_chicang_xinajia, item.nowPrice == null ? "" : item.nowPrice);
            helper.setText(R.id.tv_item_chicang_name_nummber, item.totalMoney == null ? "" : item.totalMoney);
            helper.setText(R.id.tv_item_chicang_yinkui_baifenbi, item.diffRate == null ? "" : item.diffRate + "%");
            helper.setText(R.id.tv_item_chicang_chicang, item.stockTotal == null ? "" : item.stockTotal);
            helper.setVisible(R.id.ll_trade, false);
            // 设置字体颜色
            if (item.diffRate != null && item.diffRate.startsWith("-")) {
                // The rate colour follows the leading minus sign: a negative rate is green, and
                // null, empty or positive text takes the red branch.
                helper.setTextColorRes(R.id.tv_item_chicang_yinkui_baifenbi, R.color.green);
            } else {
                helper.setTextColorRes(R.id.tv_item_chicang_yinkui_baifenbi, R.color.red);
            }
            // The profit colour comes from parsing the text: zero or more is red, and a null value
            // is green.
            if (item.diffMoney != null && Float.parseFloat(item.diffMoney) >= 0) {
                helper.setTextColorRes(R.id.tv_item_chicang_yinkui, R.color.red);
            } else {
                helper.setTextColorRes(R.id.tv_item_chicang_yinkui, R.color.green);
            }
            // The name, quantity, price, value and cost labels go red only when the last price is
            // above cost; equal or missing values show green.
            if (item.nowPrice != null && item.entrustPrice != null && Float.parseFloat(item.nowPrice) > Float.parseFloat(item.entrustPrice)) {
                helper.setTextColorRes(R.id.tv_item_chicang_name, R.color.red);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang_keyong, R.color.red);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang_xinajia, R.color.red);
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
        }
    }

    /**
     * Display row built by handleStocks and read by the adapter; every field is text already
     * formatted for display.
     */
    class ModelInfo {
        public String code;                 // 证券代码
        public String diffRate;             //  盈亏率
        public String diffMoney;            //   浮动盈亏
        public String totalMoney;           //   总市值
        public String stockNum;             //   可用数量
        public String stockTotal;           //   总数量
        public String entrustPrice;         //   成本价
        public String nowPrice;             //  最新价格
        public String zqname;          //  证券名称
        public String stockCode;            //   股票代码
        public String mcyke;                //  模拟卖出盈亏额
    }
}
