/*
 * Lets the user place a sell order for one stock, in a plain mode or, when the launch "model"
 * extra is "1", for the event the user has signed up to. It also lists the user's current
 * holdings. onCreate loads holdings through mcWtAllwcj, getGpccList, getStock, getStockContent and
 * handleStocks, which fill chiCangList for the ChiCangAdapter. Any six-character code, from the
 * intent, the chooser, typing or a holdings row, goes to getData. getData fills the quote panel
 * and then chains getStockNum and getJrccsl to set dqNum, the maximum number of lots. The two sell
 * buttons read price, marketPrice, stockName and marketStocks, which only the quote response sets,
 * and submit through gpmc.
 */
package com.melmelin.gtl.ui.activity;

import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.melmelin.gtl.models.DqcgzsModel;
import com.melmelin.gtl.models.GetYhSjsInfo;
import com.melmelin.gtl.models.GpccListModel;
import com.melmelin.gtl.models.JrccslModel;
import com.melmelin.gtl.models.ShowapiResBodyModel;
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
 * Clicks are routed to onClick for the code field, the price step buttons, the quantity shortcut
 * buttons and both sell buttons. setOnClickListener(this) compiles only because the base activity
 * is itself a View.OnClickListener. Taps on the holdings list arrive through onItemClick.
 */
public class ActualWarSellOutActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {
    private TextView tvBuy;
    private TextView businessName;
    private EditText editSecurityCode;
    private TextView buyInPrice;
    private TextView tvMax;
    private TextView tvMin;
    private TextView nowPrice;
    private TextView buyNum1;
    private TextView buyNum2;
    private TextView buyNum3;
    private TextView buyNum4;
    private TextView buyNum5;
    private TextView buyMoney1;
    private TextView buyMoney2;
    private TextView buyMoney3;
    private TextView buyMoney4;
    private TextView buyMoney5;
    private TextView userJB;
    private TextView sub;
    private TextView add;
    private TextView sellMoney1;
    private TextView sellMoney2;
    private TextView sellMoney3;
    private TextView sellMoney4;
    private TextView sellMoney5;
    private TextView sellNum1;
    private TextView sellNum2;
    private TextView sellNum3;
    private TextView sellNum4;
    private TextView sellNum5;
    /**
     * Bound to the same view id as tradeNum, so the label set in unit and the remaining-lots text
     * from setCon appear in the same view.
     */
    private TextView canBy;
    /**
     * Holds a quantity in lots. Its text watcher keeps it to digits no greater than dqNum, and the
     * sell buttons multiply it by 100 before submitting.
     */
    private TextView tvSelectNum;
    private StockDBManager mDBManager;
    private List<StockDBManager.CoralChooseCityInfo> listDBManager;
    /**
     * Stays null until a quote response passes through addBusinessData. While it is null, both
     * sell buttons refuse to submit.
     */
    private String stockName = null;
    private TextView tradeNum;
    /**
     * The limit price sent by the plain sell button. It is overwritten by each quote's current
     * price, re-parsed by the price watcher on every edit, and stepped by 0.01 with the add and
     * subtract buttons.
     */
    private float price;
    /**
     * The first bid-level price from the last quote, sent by the market-price sell button. It
     * keeps its previous value when a quote has no first bid price.
     */
    private float marketPrice = 0;
    /**
     * Holdings rows from getGpccList. New rows are appended with addAll, and handleStocks reads
     * them by index against the quote list.
     */
    private List<GpccListModel.Model> modelList;
    private ListView lv;
    /**
     * The rows shown in the holdings list, built by handleStocks and handed to setChiCangData.
     */
    private List<ModelInfo> chiCangList;
    private ChiCangAdapter chiCangAdapter;
    /**
     * The quote's market prefix joined to its code. It is the form the order and holding-count
     * calls send and the form handleStocks compares against zqdm.
     */
    private String marketStocks;
    /**
     * Non-null only while a getData request is running. Every response path sets it back to null,
     * so overlapping getData calls open a single progress dialog.
     */
    Dialog dialog;
    /**
     * The maximum number of lots that can be sold, computed in getJrccsl. It caps the quantity
     * field and is the base for the quarter, half and all buttons.
     */
    private int dqNum;
    private String stocks = "";
    private int dqJb;
    /**
     * Compared with "1" to choose between the event path and the plain path, and passed as mrlx to
     * the holdings and count services.
     */
    private String model = "";
    private TextView tv_column;
    private TextView tv_con;
    /**
     * Filled only by getSjBmid, from dqBmsjs, and used as the sjid for the holdings calls.
     */
    private String bmSjid = "";
    private List<String> list;
    private int page = 1;
    private String rows = "10";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_war_buy_in);
        // Keeps the soft keyboard closed when the screen opens, although the layout contains
        // several edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setTitleName("普通赛卖出", null, false);
        unit();
        if (getIntent() != null) {
            stocks = getIntent().getStringExtra("code");
            model = getIntent().getStringExtra("model");
        }
        // unit has already installed the code watcher, so this setText fires it. A six-character
        // code therefore requests a quote here, before onResume requests it again.
        editSecurityCode.setText(stocks);

        // The launch intent must carry a "model" extra. A null model would throw here, and the
        // sell buttons compare it the same way.
        if (model.equals("1")) {
            getSjBmid();

        } else {//普通
            // For "0" no event id is sent. For any other value except "1", bmSjid is sent, and it
            // is still the empty string here because only getSjBmid fills it.
            mcWtAllwcj(model, model.equals("0") ? null : bmSjid);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // A new database manager is opened on every resume and closed in onPause, so the two calls
        // always come in pairs.
        mDBManager = new StockDBManager(this);
        // stocks comes from the launch intent or the chooser and may be null or empty. In that
        // case no quote is loaded until a code is entered.
        if (stocks != null && !"".equals(stocks)) {
            // Refreshes the quote and the sellable lots each time the screen returns, for example
            // after coming back from the chooser.
            getData(stocks);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        mDBManager.closeDatabase();
    }

    public void unit() {

        // The lists are created before any watcher or network callback can add to them.
        listDBManager = new ArrayList<>();
        modelList = new ArrayList<>();
        chiCangList = new ArrayList<>();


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


        // The buy-in layout is reused, and these labels turn its buttons into sell actions.
        tvBuy.setText("卖出");
        tvMarketPrice.setText("市价卖出");
        canBy.setText("最大可卖数量   股");

        tvBuy.setOnClickListener(this);
        add.setOnClickListener(this);
        sub.setOnClickListener(this);
        towPercent.setOnClickListener(this);
        fourPercent.setOnClickListener(this);
        allPercent.setOnClickListener(this);
        tvMarketPrice.setOnClickListener(this);
        lv.setOnItemClickListener(this);
        // Hides a row of the shared layout that the sell screen does not use.
        findViewById(R.id.tv_user).setVisibility(View.GONE);

        buyInPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the whole field rather than the changed range, because the checks below
                // need the complete text.
                String priceStr = buyInPrice.getText().toString();


                // Each regex uses possessive quantifiers, so none of them backtracks. "12.34"
                // matches the first, "12" the second and ".5" the third, which gives price 0.5.
                // "12." matches none of them, so price becomes 0 until another digit is typed.
                if (priceStr != null && priceStr.length() > 0 && (priceStr.matches("[0-9]++.?+[0-9]++") || priceStr.matches("[0-9]++")) || priceStr.matches(".?+[0-9]++")) {
                    if (!".".equals(priceStr)) {

                        // 最多保留两位小数
                        if (priceStr.indexOf(".") >= 0 && (priceStr.length() - priceStr.indexOf(".")) > 3) {
                            priceStr = priceStr.substring(0, priceStr.indexOf(".") + 3);
                            price = Float.parseFloat(priceStr);
                            buyInPrice.setText(priceStr);
                            // The ask levels are recoloured only when the text was cut to two
                            // decimals, not on ordinary edits.
                            setColorByPrice(price);
                        } else {
                            float pri = Float.parseFloat(priceStr);
                            price = pri;
                        }
                    }

                } else {
                    // A zero price makes both sell buttons show their "choose a price" message.
                    price = 0;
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
                String s1 = tvSelectNum.getText().toString();

                if (s1 != null && s1.length() > 0) {


                    // Only pure digit strings are kept, and anything else empties the field.
                    // Clearing with setText("") runs this watcher again with empty text, which the
                    // length check above ignores.
                    if (!StringUtils.isEmpty(s1) && s1.matches("[0-9]+")) {
                        float number = Float.parseFloat(s1);

                        // Compares lots, not shares, with dqNum. With dqNum 5, typing "6" shows
                        // the over-limit toast and clears the field.
                        if (number > dqNum) {
                            showToast("超出了最大限制!");
                            tvSelectNum.setText("");
                        }
                    } else {
                        tvSelectNum.setText("");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Tapping the code field opens the stock chooser. Its result comes back in
        // onActivityResult.
        editSecurityCode.setOnClickListener(this);

        editSecurityCode.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String seName = s.toString().trim();
                // A quote is requested as soon as six characters are present. No other length
                // triggers getData.
                if (seName.length() == 6) {
                    getData(seName);
                } else if (seName.length() > 6) {
                    // Longer input is cut to six characters. That setText re-enters the watcher
                    // with length 6, so pasting "6000001" requests "600000".
                    editSecurityCode.setText(seName.substring(0, 6));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

    }


    /**
     * Colours each of the five ask prices against the entered price. It is called only from the
     * price watcher when it cuts the text to two decimals.
     */
    private void setColorByPrice(float price) {
        setAskColor(sellMoney1, price);
        setAskColor(sellMoney2, price);
        setAskColor(sellMoney3, price);
        setAskColor(sellMoney4, price);
        setAskColor(sellMoney5, price);
    }

    private void setAskColor(TextView tv, float price) {
        String text = tv.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            // An ask level at or above the entered price turns red, and one below turns green.
            // Empty levels keep their colour.
            tv.setTextColor(Float.parseFloat(text) >= price ? Color.RED : Color.GREEN);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent is handled, whatever the request or result code. Its "content" extra
        // must contain a code in parentheses: "Name(600000)" yields "600000".
        if (data != null) {
            String content = data.getStringExtra("content");
            String code = content.substring(content.indexOf("(") + 1, content.indexOf(")"));
            stocks = code;
            // This setText also fires the code watcher. Clearing focus takes the cursor out of the
            // code field once the chosen code is shown.
            editSecurityCode.setText(code);
            editSecurityCode.clearFocus();
            getData(code);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_security_num:
                startActivityForResult(new Intent(this, ActualWarChooseStockActivity.class)
                        .putExtra("content", "justquery"), 11);
                break;
            case R.id.tv_sub:
                // Steps down by 0.01 only while the price is positive, otherwise it resets to 0.
                // setViewByPrice then writes two decimals, and the price watcher parses that text
                // back, so 10.0 becomes "9.99" and price 9.99.
                if (price > 0) {
                    price -= 0.01;
                } else {
                    price = 0;
                }
                setViewByPrice(price);

                break;
            case R.id.tv_add:
                // Stepping up has no upper bound. The two-decimal text written by setViewByPrice
                // is parsed back into price by the price watcher.
                price += 0.01;

                setViewByPrice(price);

                break;
            case R.id.tv_percent_four:
                // Integer division rounds down: dqNum 7 gives 1 lot here, 3 for half and 7 for
                // all. The new text passes through the quantity watcher, which accepts it because
                // it never exceeds dqNum.
                int temp = dqNum / 4;

                tvSelectNum.setText(temp + "");
                break;
            case R.id.tv_percent_tow:
                int temp1 = dqNum / 2;

                tvSelectNum.setText(temp1 + "");
                break;
            case R.id.tv_percent_all:
                tvSelectNum.setText(dqNum + "");
                break;
            case R.id.tv_shen_ma_buy_in_buy:
                // The code is re-read from the field, but the order itself uses marketStocks and
                // stockName from the last successful quote.
                stocks = editSecurityCode.getText().toString();
                // The checks run in a fixed order: a six-character code, a loaded stock name, a
                // non-zero price, then a quantity. The first one that fails shows its toast and
                // stops the order.
                if (stocks != null && stocks.length() == 6) {
                    if (stockName != null) {

                        if (price != 0) {
                            if (!TextUtils.isEmpty(tvSelectNum.getText().toString())) {
                                    if (model.equals("1")) {
                                        // Lots become shares as a string, so "3" lots is sent as
                                        // "300". Event mode first looks up the event id through
                                        // getDqSjsId, and plain mode calls gpmc directly with no
                                        // event id and model "0".
                                        getDqSjsId(marketStocks, stockName, "" + Integer.parseInt(tvSelectNum.getText().toString()) * 100, "" + price);
                                    } else {
                                        gpmc("", marketStocks, stockName, "" + Integer.parseInt(tvSelectNum.getText().toString()) * 100, "" + price, null,"0");
                                    }
                            } else {
                                showToast("请选择卖出数量");
                            }
                        } else {
                            showToast("请选择价格");
                        }
                    } else {
                        showToast("股票名称不能为空");
                    }
                } else {
                    showToast("股票代码不正确");
                }
                break;
            case R.id.tv_market_price:

                // Runs the same checks as the limit sell, including the non-zero limit price. The
                // price sent, however, is marketPrice, the first bid from the last quote.
                stocks = editSecurityCode.getText().toString();
                if (stocks != null && stocks.length() == 6) {
                    if (stockName != null) {

                        if (price != 0) {
                            if (!TextUtils.isEmpty(tvSelectNum.getText().toString())) {
                                if (model.equals("1")) {
                                    getDqSjsId(marketStocks, stockName, "" + Integer.parseInt(tvSelectNum.getText().toString()) * 100, "" + marketPrice);
                                } else {
                                    gpmc("", marketStocks, stockName, "" + Integer.parseInt(tvSelectNum.getText().toString()) * 100, "" + marketPrice, null,"0");
                                }
                            } else {
                                showToast("请选择卖出数量");
                            }
                        } else {
                            showToast("请选择价格");
                        }
                    } else {
                        showToast("股票名称不能为空");
                    }
                } else {
                    showToast("股票代码不正确");
                }
                break;
        }

    }

    private void setViewByPrice(float pri) {
        // DecimalFormat rounds half-even to two places, so 9.989999f is shown as "9.99". Setting
        // the text also runs the price watcher.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        buyInPrice.setText(decimalFormat.format(pri));
    }

    private void setViewByJB(int jb) {
        userJB.setText(jb + "");
    }

    private void setCon(int con) {
        // Shows dqNum in lots in the shared trade-count view.
        canBy.setText("剩余股票数量" + con + "手");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (chiCangList != null && chiCangList.size() > 0) {
            // The row's code has no market prefix, which matches the six characters the code
            // watcher expects. Setting the field also fires that watcher.
            getData(chiCangList.get(position).code);
            editSecurityCode.setText(chiCangList.get(position).code);
        }

    }


    private void addBusinessData(ActualWarShenMaModel.ShowapiResBodyEntity.StockMarketEntity stockMarket) {

        // The current price and both limit labels take the same colour, which comes from comparing
        // the current price with the previous close. They are red when the previous close or the
        // current price is missing.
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

        businessName.setText(stockMarket.getName() + "(" + stockMarket.getCode() + ")");


        if (stockMarket.getBuy1_m() != null && !"".equals(stockMarket.getBuy1_m())) {
            // marketPrice is updated only when the first bid price is present, so an empty bid
            // keeps the value from an earlier quote.
            marketPrice = Float.parseFloat(stockMarket.getBuy1_m());
        }

        tvMin.setText("跌停:" + stockMarket.getTodayMin());
        tvMax.setText("涨停:" + stockMarket.getTodayMax());
        nowPrice.setText("现价:" + stockMarket.getNowPrice());

        // The current price must be numeric. Every new quote replaces any price the user typed
        // with the current price, and setViewByPrice runs the price watcher.
        price = Float.parseFloat(stockMarket.getNowPrice());
        // marketStocks and stockName are set only here, which is what lets the sell buttons
        // proceed.
        marketStocks = stockMarket.getMarket() + stockMarket.getCode();
        stockName = stockMarket.getName();
        setViewByPrice(price);


        // Each bid and ask level is coloured by comparing its own price with the previous close.
        // For example, close "10.00" and level "9.99" gives green.
        if (isHigh(stockMarket.getClosePrice(), stockMarket.getBuy1_m())) {
            buyMoney1.setTextColor(getResources().getColor(R.color.throwname_text_red));
            buyNum1.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            buyMoney1.setTextColor(getResources().getColor(R.color.green));
            buyNum1.setTextColor(getResources().getColor(R.color.green));
        }

        if (isHigh(stockMarket.getClosePrice(), stockMarket.getBuy2_m())) {
            buyMoney2.setTextColor(getResources().getColor(R.color.throwname_text_red));
            buyNum2.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            buyMoney2.setTextColor(getResources().getColor(R.color.green));
            buyNum2.setTextColor(getResources().getColor(R.color.green));
        }

        if (isHigh(stockMarket.getClosePrice(), stockMarket.getBuy3_m())) {
            buyMoney3.setTextColor(getResources().getColor(R.color.throwname_text_red));
            buyNum3.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            buyMoney3.setTextColor(getResources().getColor(R.color.green));
            buyNum3.setTextColor(getResources().getColor(R.color.green));
        }

        if (isHigh(stockMarket.getClosePrice(), stockMarket.getBuy4_m())) {
            buyMoney4.setTextColor(getResources().getColor(R.color.throwname_text_red));
            buyNum4.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            buyMoney4.setTextColor(getResources().getColor(R.color.green));
            buyNum4.setTextColor(getResources().getColor(R.color.green));
        }

        if (isHigh(stockMarket.getClosePrice(), stockMarket.getBuy5_m())) {
            buyMoney5.setTextColor(getResources().getColor(R.color.throwname_text_red));
            buyNum5.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            buyMoney5.setTextColor(getResources().getColor(R.color.green));
            buyNum5.setTextColor(getResources().getColor(R.color.green));
        }

        if (isHigh(stockMarket.getClosePrice(), stockMarket.getSell1_m())) {
            sellMoney1.setTextColor(getResources().getColor(R.color.throwname_text_red));
            sellNum1.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            sellMoney1.setTextColor(getResources().getColor(R.color.green));
            sellNum1.setTextColor(getResources().getColor(R.color.green));
        }

        if (isHigh(stockMarket.getClosePrice(), stockMarket.getSell2_m())) {
            sellMoney2.setTextColor(getResources().getColor(R.color.throwname_text_red));
            sellNum2.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            sellMoney2.setTextColor(getResources().getColor(R.color.green));
            sellNum2.setTextColor(getResources().getColor(R.color.green));
        }

        if (isHigh(stockMarket.getClosePrice(), stockMarket.getSell3_m())) {
            sellMoney3.setTextColor(getResources().getColor(R.color.throwname_text_red));
            sellNum3.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            sellMoney3.setTextColor(getResources().getColor(R.color.green));
            sellNum3.setTextColor(getResources().getColor(R.color.green));
        }

        if (isHigh(stockMarket.getClosePrice(), stockMarket.getSell4_m())) {
            sellMoney4.setTextColor(getResources().getColor(R.color.throwname_text_red));
            sellNum4.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            sellMoney4.setTextColor(getResources().getColor(R.color.green));
            sellNum4.setTextColor(getResources().getColor(R.color.green));
        }

        if (isHigh(stockMarket.getClosePrice(), stockMarket.getSell5_m())) {
            sellMoney5.setTextColor(getResources().getColor(R.color.throwname_text_red));
            sellNum5.setTextColor(getResources().getColor(R.color.throwname_text_red));
        } else {
            sellMoney5.setTextColor(getResources().getColor(R.color.green));
            sellNum5.setTextColor(getResources().getColor(R.color.green));
        }

        // Sizes go through getShouBygu, so the depth columns show hundreds of shares rather than
        // raw counts.
        buyNum1.setText(getShouBygu(stockMarket.getBuy1_n()));
        buyNum2.setText(getShouBygu(stockMarket.getBuy2_n()));
        buyNum3.setText(getShouBygu(stockMarket.getBuy3_n()));
        buyNum4.setText(getShouBygu(stockMarket.getBuy4_n()));
        buyNum5.setText(getShouBygu(stockMarket.getBuy5_n()));

        buyMoney1.setText((stockMarket.getBuy1_m()));
        buyMoney2.setText((stockMarket.getBuy2_m()));
        buyMoney3.setText((stockMarket.getBuy3_m()));
        buyMoney4.setText((stockMarket.getBuy4_m()));
        buyMoney5.setText((stockMarket.getBuy5_m()));

        sellNum1.setText(getShouBygu(stockMarket.getSell1_n()));
        sellNum2.setText(getShouBygu(stockMarket.getSell2_n()));
        sellNum3.setText(getShouBygu(stockMarket.getSell3_n()));
        sellNum4.setText(getShouBygu(stockMarket.getSell4_n()));
        sellNum5.setText(getShouBygu(stockMarket.getSell5_n()));

        sellMoney1.setText((stockMarket.getSell1_m()));
        sellMoney2.setText((stockMarket.getSell2_m()));
        sellMoney3.setText((stockMarket.getSell3_m()));
        sellMoney4.setText((stockMarket.getSell4_m()));
        sellMoney5.setText((stockMarket.getSell5_m()));


    }

    /**
     * Divides a numeric size by 100 and truncates it: "12345" gives "123" and "50" gives "0". An
     * empty string gives "-", and text that is not numeric is returned unchanged.
     */
    private String getShouBygu(String gu) {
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
     * 价格不低于昨收价或缺少数据时返回 true（显示红色）
     */
    private boolean isHigh(String closePrice, String nowShou) {
        // Returns true when either string is null or empty, and also when the price is not below
        // the close. Both strings must parse as floats once they are non-empty.
        return closePrice == null || "".equals(closePrice) || nowShou == null || "".equals(nowShou) || Float.parseFloat(nowShou) - Float.parseFloat(closePrice) >= 0;
    }

    /**
     * 获取报名赛事ID
     */
    private void getSjBmid() {

        // An empty dqBmsjs shows a toast and stops the chain, so in event mode the holdings list
        // then stays empty.
        WPRetrofitManager.builder().getHomeModel().getYhSjsInfo(new Callback<GetYhSjsInfo>() {
            @Override
            public void success(GetYhSjsInfo getYhSjsInfo, Response response) {
                if (getYhSjsInfo.isSuccess()) {
                    if (getYhSjsInfo.dqBmsjs != null && !"".equals(getYhSjsInfo.dqBmsjs)) {

                        bmSjid = getYhSjsInfo.dqBmsjs;

                        // getSjBmid runs only when model is "1", so this condition is always false
                        // and bmSjid is the id sent.
                        mcWtAllwcj(model, model.equals("0") ? null : bmSjid);

                    } else {
                        showToast("你还没有报名参加比赛");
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
     * 获取持股数量
     */
    private void getStockNum(final String mrlx, final String code) {
        // The count is parsed as a float and then truncated, so "1200.0" becomes 1200. A missing
        // count stops the chain, and dqNum keeps its previous value.
        WPRetrofitManager.builder().getHomeModel().dqcgzs(mrlx, code, new Callback<DqcgzsModel>() {
            @Override
            public void success(DqcgzsModel dqcgzsModel, Response response) {
                if (dqcgzsModel.isSuccess()) {
                    if (dqcgzsModel.count != null && !"".equals(dqcgzsModel.count)) {
                        Float num = Float.parseFloat(dqcgzsModel.count);
                        getJrccsl(code, mrlx, num.intValue());
                    }
                } else {

                    showToast("获取持股数量失败");
                }

            }

            @Override
            public void failure(RetrofitError error) {
                showToast("获取持股数量失败");
            }
        });
    }

    /**
     * 当前时间
     */
    private String getTime() {
        Date date = new Date(System.currentTimeMillis());
        // Produces the form "yyyy-MM-dd HH:mm:ss". Its first ten characters are therefore the date
        // alone, which gpmc uses as the start of today's range.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = dateFormat.format(date);
        return time;
    }

    private void gpmc(String gddm, String zqdm, String zqname, String wtsl, String wtjg, final String sjsId, final String model) {

        if (this == null) {return;}

        // wtsl is lots times 100, so a quantity of "0" or "00" arrives here as "0" and is rejected
        // before any request.
        if (wtsl.equals("0")) {
            DialogUtil.getInstance().showSimpleDialog(this, "委托数量不能为0");
            return;
        }


        // The model parameter, "0" or "1", hides the field of the same name. It is also the mrlx
        // passed to the history screen.
        WPRetrofitManager.builder().getHomeModel().gpmc(gddm, zqdm, zqname, wtsl, wtjg, sjsId, model, new Callback<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                if (baseModel.isSuccess()) {
                    if (ActualWarSellOutActivity.this != null) {
                        DialogUtil.getInstance().showSimpleDialog(ActualWarSellOutActivity.this, "委托成功");
                    }

                    // After 3000 ms the history screen opens with a range from the start of today
                    // to now, and this screen finishes. The confirmation dialog stays visible
                    // until then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ActualWarSellOutActivity.this != null) {
                                // 查询委托记录
                                startActivity(new Intent().putExtra("startTime", getTime().substring(0, 10))
                                        .putExtra("endTime", getTime())
                                        .putExtra("isKnockdown", false)
                                        .putExtra("mrlx", model)
                                        .setClass(ActualWarSellOutActivity.this, ActualWarHistoryRecoredActivity.class));
                            }

                            finish();
                        }
                    }, 3000);

                } else {
                    //失败
                    if (ActualWarSellOutActivity.this != null) {
                        // Shows the server's errorMsg when there is one, otherwise a generic
                        // failure message.
                        DialogUtil.getInstance().showSimpleDialog(ActualWarSellOutActivity.this, TextUtils.isEmpty(baseModel.errorMsg) ? "委托失败" : baseModel.errorMsg);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                //失败
                if (ActualWarSellOutActivity.this != null) {
                    DialogUtil.getInstance().showSimpleDialog(ActualWarSellOutActivity.this, "委托失败");
                }
            }
        });
    }

    /**
     * 获取股票行情
     * @param code
     */
    private void getData(String code) {
        if (this == null) {return;}
        // Only the first of several overlapping quote requests creates the progress dialog. Every
        // response path clears it, so the next request can show one again.
        if (dialog == null) {

            dialog = WPProgressHUD.showDialog(this, "正在读取数据,请稍后...", true);
            dialog.show();
        }


        //获取当前系统时间
        Date date = new Date(System.currentTimeMillis());
        //调整date格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        //获取系统时间
        String time_sys = simpleDateFormat.format(date);
        // The quote service expects an app id, a sign and a second-resolution timestamp alongside
        // the code.
        RequestParams params = new RequestParams();
        params.add("showapi_appid", "YOUR_SHOWAPI_APPID");
        params.add("showapi_sign", "YOUR_SHOWAPI_SECRET");
        //系统时间
        params.add("showapi_timestamp", time_sys);
        //股票代码/名称
        params.add("code", code);
        //是否需要指数行情
        params.add("needIndex", "1");
        //是否需要分时图缩略图和分时数据，返回分时图网络地址
        params.add("need_k_pic", "1");

        // Requests a single-stock quote. The response callbacks below update the UI.
        HttpUtil.get(WPConfig.kSHOWAPIURL + "/131-44", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A success callback with any status other than 200 only closes the progress
                // dialog.
                if (statusCode == 200) {
                    String data = null;
                    try {
                        data = new String(responseBody, "utf-8");
                        System.out.println("-----------------data ------------>>" + data);
                        Gson gson = new Gson();
                        ActualWarShenMaModel actualWarShenMaModel = gson.fromJson(data, ActualWarShenMaModel.class);

                        // A result code other than 0 shows a toast. Inside the body, a ret_code of
                        // -1 shows the service's remark instead of filling the panel.
                        if (actualWarShenMaModel.getShowapi_res_code() == 0) {
                            //显示数据
                            ActualWarShenMaModel.ShowapiResBodyEntity showapi_res_body = actualWarShenMaModel.getShowapi_res_body();
                            if (showapi_res_body != null) {
                                if (-1 == showapi_res_body.getRet_code()) {
                                    showToast(showapi_res_body.getRemark());

                                } else {

                                    ActualWarShenMaModel.ShowapiResBodyEntity.StockMarketEntity stockMarket = showapi_res_body.getStockMarket();
                                    addBusinessData(stockMarket);

                                    // getStockNum runs after addBusinessData, so the panel is
                                    // filled before the sellable count is recalculated. It uses
                                    // the same market-plus-code form as marketStocks.
                                    getStockNum(model, stockMarket.getMarket() + stockMarket.getCode());
                                }
                            }
                            // Closes the dialog and resets the field on this path too, so later
                            // requests are not blocked from showing their own dialog.
                            WPProgressHUD.disMissDialog();
                            dialog = null;

                        } else {
                            showToast("获取失败");
                            WPProgressHUD.disMissDialog();
                            dialog = null;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        WPProgressHUD.disMissDialog();
                        dialog = null;
                    }
                } else {
                    WPProgressHUD.disMissDialog();
                    dialog = null;
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                WPProgressHUD.disMissDialog();
                dialog = null;
            }
        });


    }

    /**
     * 获取当前赛事Id
     */
    private void getDqSjsId(final String code, final String securityName, final String num, final String money) {
        // Only used in event mode. Enrollment is checked through dqBmsjs, while the id passed on
        // to gpmc is dqsjs, together with model "1".
        WPRetrofitManager.builder().getHomeModel().getYhSjsInfo(new Callback<GetYhSjsInfo>() {
            @Override
            public void success(GetYhSjsInfo getYhSjsInfo, Response response) {
                if (getYhSjsInfo.isSuccess()) {
                    String dqSjsid = getYhSjsInfo.dqsjs;
                    String dqBmSjsId = getYhSjsInfo.dqBmsjs;
                    if (dqBmSjsId != null && !"".equals(dqBmSjsId)) {
                        gpmc("", code, securityName, num, money, dqSjsid,"1");
                    } else {
                        // Not being enrolled ends the sell here, and no order request is made.
                        DialogUtil.getInstance().showSimpleDialog(ActualWarSellOutActivity.this, "你还没有报名参加赛季活动");
                    }
                } else {
                    showToast("获取赛季信息失败");
                }

            }

            @Override
            public void failure(RetrofitError error) {
                showToast("访问失败");
            }
        });
    }

    private void setChiCangData(List<ModelInfo> list) {
        // Every call in this class passes chiCangList. The first call creates the adapter, and
        // later calls only notify it of changes.
        PLOG.kLog().i("------------------------------------ list.size()----->>" + list.size());

        if (chiCangAdapter == null) {
            chiCangAdapter = new ChiCangAdapter(this, R.layout.item_chicang, list);
            lv.setAdapter(chiCangAdapter);
        } else {
            chiCangAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Joins each zqdm with a trailing comma, so holdings "A" and "B" give "A,B,". An empty list
     * skips the batch quote and only closes the progress dialog.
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
        if (!TextUtils.isEmpty(stock)) {
            getStockContent(stock);

        } else {
            WPProgressHUD.disMissDialog();
        }

    }

    /**
     * 无论结果如何，随后都加载持仓列表
     * @param mrlx
     * @param sjid
     */
    private void mcWtAllwcj(final String mrlx, final String sjid) {
        // The result is not inspected: success, a server-side failure and a network failure all go
        // on to getGpccList with the same arguments.
        WPRetrofitManager.builder().getHomeModel().mcWtAllwcj(mrlx, sjid, new Callback<GpccListModel>() {
            @Override
            public void success(GpccListModel gpccListModel, Response response) {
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

    private void getGpccList(final String mrlx, final String sjid) {
        // Rows are appended to modelList. getStock runs whenever the call succeeds, even with no
        // new rows, and a response whose success flag is false stops the chain without a message.
        WPRetrofitManager.builder().getHomeModel().gpccList(mrlx, sjid, new Callback<GpccListModel>() {
            @Override
            public void success(GpccListModel gpccListModel, Response response) {
                if (gpccListModel.isSuccess()) {
                    if (gpccListModel.rows != null && gpccListModel.rows.size() > 0) {
                        // addAll adds to whatever modelList already holds, and handleStocks
                        // matches quotes against the whole list.
                        modelList.addAll(gpccListModel.rows);
                        PLOG.kLog().i("-----------------size------------>> " + modelList.size());
                    }
                    getStock(modelList);

                }

            }

            @Override
            public void failure(RetrofitError error) {
                showToast("暂无数据");
                PLOG.kLog().i("------------------------------uid -------->>" + UserGlobal.getInstance().getUserid());
            }
        });
    }

    /**
     * Fetches quotes for every held stock in one request, using the comma-joined list built by
     * getStock.
     */
    private void getStockContent(String stocks) {
        PLOG.kLog().i("------------------------------stocks -------->>" + stocks);

        //调整date格式
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        //获取当前系统时间
        Date date = new Date(System.currentTimeMillis());
        //获取系统时间
        String time_sys = format.format(date);
        RequestParams params = new RequestParams();
        params.add("showapi_appid", "YOUR_SHOWAPI_APPID");
        params.add("showapi_timestamp", time_sys);
        params.add("showapi_sign", "YOUR_SHOWAPI_SECRET");


        params.add("stocks", stocks);
        HttpUtil.get(WPConfig.kSHOWAPIURL + "/131-46", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A success callback with a status other than 200 is ignored without any message.
                if (statusCode == 200) {
                    try {
                        String str = new String(responseBody, "utf-8");
                        Gson gson = new Gson();

                        PLOG.jLog().i("----------------------------str ---------->> " + str);
                        ActualWarModel actualWarModel = gson.fromJson(str, ActualWarModel.class);

                        // Parsing and list building happen in handleStocks, and the result goes to
                        // the holdings adapter.
                        handleStocks(actualWarModel);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast("获取数据失败");
            }
        });
    }

    void handleStocks(ActualWarModel actualWarModel) {
        if (actualWarModel.showapi_res_code == 0) {
            if (actualWarModel.showapi_res_body.list != null) {
                // Two-decimal format for money and rates, three-decimal format for the zqdm cost
                // field gpcbj. gpcbj is rewritten in place, so "12.3456" becomes "12.346".
                DecimalFormat decimalFormat = new DecimalFormat("0.00");

                DecimalFormat decimalFormat1 = new DecimalFormat("0.000");
                for (int i = 0; i < actualWarModel.showapi_res_body.list.size(); i++) {
                    // Quotes are matched to holdings by market plus code against zqdm. When the
                    // quote list is longer than modelList, neither branch below runs and that
                    // quote adds no row.
                    ShowapiResBodyModel.Model model = actualWarModel.showapi_res_body.list.get(i);

                    GpccListModel.Model info;
                    // When the quote service returns fewer entries than there are holdings, every
                    // holding is scanned for each quote. An entry is added only when the prefixed
                    // code matches.
                    if (actualWarModel.showapi_res_body.list.size() < modelList.size()) {

                        for (int j = 0; j < modelList.size(); j++) {

                            if (modelList.get(i).gpcbj != null && !"".equals(modelList.get(i).gpcbj)) {
                                modelList.get(i).gpcbj = decimalFormat1.format(Float.parseFloat(modelList.get(i).gpcbj));
                            }

                            info = modelList.get(j);
                            ModelInfo modelInfo = new ModelInfo();
                            if ((model.market + model.code).equals(info.zqdm)) {

                                modelInfo.stockCode = model.market + model.code;
                                modelInfo.zqname = model.name;
                                modelInfo.code = model.code;
                                modelInfo.nowPrice = ValueUtils.getFlostValue(model.nowPrice);
                                // Only these four zero spellings switch to the close price. Other
                                // forms such as "0.0000" keep the zero current price.
                                if (model.nowPrice.equals("0") || model.nowPrice.equals("0.0") || model.nowPrice.equals("0.00") || model.nowPrice.equals("0.000")) {
                                    modelInfo.nowPrice = ValueUtils.getFlostValue(model.closePrice);
                                }
                                modelInfo.stockTotal = info.ccsl;
                                modelInfo.stockNum = info.kysl;
                                modelInfo.entrustPrice = info.gpcbj;
                                modelInfo.mcyke = info.mcyke;

                                // totalMoney is current price times the holding size ccsl, so 10.5
                                // × 200 gives "2100.00". A negative product is written as "-"
                                // followed by its absolute value.
                                if (modelInfo.stockTotal != null && !"".equals(modelInfo.stockTotal) && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice)) {
                                    if (Float.parseFloat(modelInfo.nowPrice) * Float.parseFloat(modelInfo.stockTotal) < 0){

                                        modelInfo.totalMoney = "-"+decimalFormat.format(Math.abs(Float.parseFloat(modelInfo.nowPrice) * Float.parseFloat(modelInfo.stockTotal)));
                                    }else{
                                        modelInfo.totalMoney = decimalFormat.format(Float.parseFloat(modelInfo.nowPrice) * Float.parseFloat(modelInfo.stockTotal));
                                    }

                                }

                                if (info.gpcbj != null && !"".equals(info.gpcbj) && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice) && info.ccsl != null && !"".equals(info.ccsl)) {

                                    // diffMoney is (current price - gpcbj) × ccsl. Now 10.5, cost
                                    // 10.0 and 200 shares give "100.00", and now 9.5 gives
                                    // "-100.00". The adapter colours by that leading "-".
                                    if ((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(info.gpcbj)) * Float.parseFloat(info.ccsl) < 0 ){
                                        modelInfo.diffMoney = "-"+decimalFormat.format(Math.abs((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(info.gpcbj)) * Float.parseFloat(info.ccsl)));

                                    }else{
                                        modelInfo.diffMoney = decimalFormat.format((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(info.gpcbj)) * Float.parseFloat(info.ccsl));
                                    }

                                }
                                if (modelInfo.stockTotal != null && !"".equals(modelInfo.stockTotal) && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice) && info.gpcbj != null && !"".equals(info.gpcbj)){
                                    // A zero cost gives "0.00" and avoids dividing by zero.
                                    // Otherwise the rate is the percent change: (10.5 - 10) / 10 ×
                                    // 100 gives "5.00".
                                    if(Float.parseFloat(info.gpcbj) == 0){
                                        modelInfo.diffRate = "0.00";
                                    }else{
                                        if(((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(info.gpcbj)) / Float.parseFloat(info.gpcbj)) * 100 < 0){
                                            modelInfo.diffRate = "-" +decimalFormat.format(Math.abs(((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(info.gpcbj)) / Float.parseFloat(info.gpcbj)) * 100));
                                        }else{

                                            modelInfo.diffRate = decimalFormat.format(((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(info.gpcbj)) / Float.parseFloat(info.gpcbj)) * 100);
                                        }
                                    }
                                }

                                chiCangList.add(modelInfo);
                            }
                        }

                    } else if (actualWarModel.showapi_res_body.list.size() == modelList.size()) {//相等

                        if (modelList.get(i).gpcbj != null && !"".equals(modelList.get(i).gpcbj)) {
                            modelList.get(i).gpcbj = decimalFormat1.format(Float.parseFloat(modelList.get(i).gpcbj));
                        }

                        // When the holding at the same index does not match this quote, the first
                        // holding with the same code is used. The search stops there, so one quote
                        // makes at most one row in this branch.
                        if (!((model.market + model.code).equals(modelList.get(i).zqdm))) {
                            for (int k = 0; k < modelList.size(); k++) {
                                info = modelList.get(k);
                                if ((model.market + model.code).equals(modelList.get(k).zqdm)) {

                                    ModelInfo modelInfo = new ModelInfo();
                                    modelInfo.stockCode = model.market + model.code;
                                    modelInfo.zqname = model.name;
                                    modelInfo.nowPrice = ValueUtils.getFlostValue(model.nowPrice);
                                    if (model.nowPrice.equals("0") || model.nowPrice.equals("0.0") || model.nowPrice.equals("0.00") || model.nowPrice.equals("0.000")) {
                                        modelInfo.nowPrice = ValueUtils.getFlostValue(model.closePrice);
                                    }


                                    modelInfo.code = model.code;
                                    modelInfo.stockTotal = info.ccsl;
                                    modelInfo.stockNum = info.kysl;
                                    modelInfo.entrustPrice = info.gpcbj;
                                    modelInfo.mcyke = info.mcyke;


                                    if(modelInfo.entrustPrice != null && !"".equals(modelInfo.entrustPrice)){

                                        // Cuts the cost text to two decimals for display, so
                                        // "12.346" becomes "12.34". The values computed below
                                        // still use the three-decimal gpcbj.
                                        if((modelInfo.entrustPrice.length() - modelInfo.entrustPrice.indexOf(".") ) >= 3 ){
                                            modelInfo.entrustPrice = modelInfo.entrustPrice.substring(0,modelInfo.entrustPrice.indexOf(".") + 3);
                                        }
                                    }
                                    if (modelInfo.stockTotal != null && !"".equals(modelInfo.stockTotal) && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice)) {
                                        // In this branch a negative amount keeps the sign from
                                        // DecimalFormat itself, which also starts with "-".
                                        modelInfo.totalMoney = decimalFormat.format(Float.parseFloat(modelInfo.nowPrice) * Float.parseFloat(modelInfo.stockTotal));
                                    }

                                    if (info.gpcbj != null && !"".equals(info.gpcbj) && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice) && info.ccsl != null && !"".equals(info.ccsl)) {
                                        modelInfo.diffMoney = decimalFormat.format((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(info.gpcbj)) * Float.parseFloat(info.ccsl));

                                    }

                                    if (modelInfo.stockTotal != null && !"".equals(modelInfo.stockTotal) && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice) && info.gpcbj != null && !"".equals(info.gpcbj)){

                                        if(Float.parseFloat(info.gpcbj) == 0){
                                            modelInfo.diffRate = "0.00";
                                        }else{
                                            modelInfo.diffRate = decimalFormat.format(((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(info.gpcbj)) / Float.parseFloat(info.gpcbj)) * 100);
                                        }

                                    }


                                    chiCangList.add(modelInfo);
                                    break;
                                }

                            }

                        } else {
                            // When the same index matches, the row is built directly from
                            // modelList.get(i). Its cost keeps three decimals here.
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

                            if (modelInfo.stockTotal != null && !"".equals(modelInfo.stockTotal) && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice)) {
                                modelInfo.totalMoney = decimalFormat.format(Float.parseFloat(modelInfo.nowPrice) * Float.parseFloat(modelInfo.stockTotal));
                            }

                            if (modelList.get(i).gpcbj != null && !"".equals(modelList.get(i).gpcbj) && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice) && modelList.get(i).ccsl != null && !"".equals(modelList.get(i).ccsl)) {

                                float f = Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(modelList.get(i).gpcbj);
                                modelInfo.diffMoney = decimalFormat.format(Float.parseFloat(modelList.get(i).ccsl) * f);
                            }
                            if (modelInfo.stockTotal != null && !"".equals(modelInfo.stockTotal) && modelInfo.nowPrice != null && !"".equals(modelInfo.nowPrice) && modelList.get(i).gpcbj != null && !"".equals(modelList.get(i).gpcbj)){
                                if(Float.parseFloat(modelList.get(i).gpcbj) == 0){
                                    modelInfo.diffRate = "0.00";
                                }else{

                                    modelInfo.diffRate = decimalFormat.format(((Float.parseFloat(modelInfo.nowPrice) - Float.parseFloat(modelList.get(i).gpcbj)) / Float.parseFloat(modelList.get(i).gpcbj)) * 100);
                                }
                            }
                            chiCangList.add(modelInfo);
                        }

                    }

                }

                // Runs whenever the quote list is non-null, even if no row was added. The adapter
                // therefore exists after the first successful batch.
                setChiCangData(chiCangList);
            }

        } else {
            // A non-zero service result code shows the service's error text, and the holdings list
            // is left as it was.
            showToast(actualWarModel.showapi_res_error);
        }
    }

    /**
     * 计算最大可卖手数
     */
    private void getJrccsl(final String stocks, final String mrlx, final int num) {
        // num is the holding count from getStockNum. The count returned here is subtracted before
        // converting to lots.
        WPRetrofitManager.builder().getHomeModel().jrccsl(stocks, mrlx, new Callback<JrccslModel>() {
            @Override
            public void success(JrccslModel jrccslModel, Response response) {
                if (jrccslModel.isSuccess() && jrccslModel.count != null && !"".equals(jrccslModel.count)) {
                    int count = Integer.parseInt(jrccslModel.count);
                    PLOG.kLog().i("--------------------- count ---------->> " + count);
                    // Integer division truncates to whole lots: num 1250 and count 300 give 950 /
                    // 100 = 9 lots.
                    dqNum = (num - count) / 100;
                    PLOG.kLog().i("--------------------- dqNum ---------->> " + dqNum);
                    // Less than one lot, including a negative difference such as 200 - 300, gives
                    // 0. That blocks every quantity except "0".
                    if (num - count < 100) {
                        dqNum = 0;
                    }
                    PLOG.kLog().i("--------------------- dqNum 1---------->> " + dqNum);
                    setCon(dqNum);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("获取今日成交数量失败");
            }
        });
    }

    /**
     * Binds one ModelInfo per row of the holdings list. Colours depend on the leading "-" of the
     * formatted strings and on current price against cost.
     */
    private class ChiCangAdapter extends QuickAdapter<ModelInfo> {

        public ChiCangAdapter(Context context, int layoutResId, List<ModelInfo> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, ModelInfo item) {

            helper.setText(R.id.tv_item_chicang_name, item.zqname == null ? "" : item.zqname);
            helper.setText(R.id.tv_item_chicang_chicang_keyong, item.stockNum == null ? "" : item.stockNum);
            helper.setText(R.id.tv_item_chicang_chengben, item.entrustPrice == null ? "" : item.entrustPrice);
            // A non-empty mcyke replaces the computed diffMoney on the item itself. The profit
            // colour below then follows the replaced value.
            if (!TextUtils.isEmpty(item.mcyke)) {
                item.diffMoney = item.mcyke;
            }
            helper.setText(R.id.tv_item_chicang_yinkui, item.diffMoney == null ? "" : item.diffMoney);
            helper.setText(R.id.tv_item_chicang_chicang_xinajia, item.nowPrice == null ? "" : item.nowPrice);
            helper.setText(R.id.tv_item_chicang_name_nummber, item.totalMoney == null ? "" : item.totalMoney);
            helper.setText(R.id.tv_item_chicang_yinkui_baifenbi, item.diffRate == null ? "" : item.diffRate + "%");
            helper.setText(R.id.tv_item_chicang_chicang, item.stockTotal == null ? "" : item.stockTotal);
            // The per-row trade controls of the shared item layout are always hidden on this
            // screen.
            helper.setVisible(R.id.ll_trade, false);
            // The rate and profit columns are green only when their text starts with "-". Any
            // other text, including a missing value, is red.
            if (item.diffRate != null && item.diffRate.startsWith("-")){
                helper.setTextColorRes(R.id.tv_item_chicang_yinkui_baifenbi,R.color.green);
            }else{
                helper.setTextColorRes(R.id.tv_item_chicang_yinkui_baifenbi,R.color.red);
            }

            if (item.diffMoney != null && item.diffMoney.startsWith("-")){
                helper.setTextColorRes(R.id.tv_item_chicang_yinkui,R.color.green);
            }else{
                helper.setTextColorRes(R.id.tv_item_chicang_yinkui,R.color.red);
            }
            // A current price above the cost makes the row red. An equal price, or either value
            // missing, makes it green.
            if (item.nowPrice != null && item.entrustPrice != null && (Float.parseFloat(item.nowPrice) > Float.parseFloat(item.entrustPrice))){
                helper.setTextColorRes(R.id.tv_item_chicang_chicang_xinajia,R.color.red);
                helper.setTextColorRes(R.id.tv_item_chicang_name,R.color.red);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang_keyong,R.color.red);
                helper.setTextColorRes(R.id.tv_item_chicang_name_nummber,R.color.red);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang,R.color.red);
                helper.setTextColorRes(R.id.tv_item_chicang_chengben,R.color.red);
            }else{
                helper.setTextColorRes(R.id.tv_item_chicang_name,R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang_keyong,R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang_xinajia,R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_name_nummber,R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_chicang,R.color.green);
                helper.setTextColorRes(R.id.tv_item_chicang_chengben,R.color.green);
            }

        }
    }

    /**
     * A display row built by handleStocks. Every value is a ready-formatted string, and
     * onItemClick reads code from it.
     */
    class ModelInfo {

        // 股票名称
        public String zqname;
        // 买入成本价
        public String entrustPrice;
        // 实时价格
        public String nowPrice;
        // 可卖数量
        public String stockNum;
        // 持仓
        public String stockTotal;
        // 盈亏比例
        public String diffRate;
        // 盈亏
        public String diffMoney;
        // 总额
        public String totalMoney;
        // 市场前缀加股票代码
        public String stockCode;
        // 股票代码
        public String code;
        /**
         * When not empty, the adapter shows this value in the profit column in place of the
         * computed diffMoney.
         */
        public String mcyke;

    }


}
