/*
 * Shows one stock in detail. onCreate reads the code, name and isJoin extras, publishes the code
 * in the static field the tab fragments read, and builds the chart tabs and the four-page pager.
 * It then asks for the quote and, for a signed-in user, for the optional-stock list. getData loads
 * the quote and the chart addresses, and setData writes them to the header and the urls array.
 * getJoinState sets isJoin and zqdm from the list. The join button calls addStock or deleteStock
 * depending on isJoin, and the "刷新" action reruns getData and reloads the visible tab.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.ActualWarShenMaModel;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.ZxgLbModel;
import com.melmelin.gtl.network.HttpUtil;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.fragment.ActualWarFFragment;
import com.melmelin.gtl.ui.fragment.ActualWarNewFragment;
import com.melmelin.gtl.ui.fragment.ActualWarTellFragment;
import com.melmelin.gtl.ui.fragment.ActualWarTrendFragment;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

/**
 * 个股详情: the quote and K-line charts of the stock passed in the "code" extra, tabs for its
 * trades, news, notes and F10, buy and sell buttons and the add/remove optional-stock button.
 */
public class ActualWarShenMaActivity extends BaseActionBarActivity {

    /**
     * Code of the stock on screen (six digits, e.g. "600000"). The tab fragments read it when
     * they load, so it is set again in onResume in case another detail screen changed it.
     */
    public static String code = "";

    /**
     * Mode handed to the buy and sell screens: "0" is the practice area, which needs no match
     * signup.
     */
    private static final String MODEL = "0";

    /**
     * Stays "" when the extra is missing or empty. getData and getJoinState then return early, so
     * nothing is loaded.
     */
    private String stocks = "";
    /** The code as the optional-stock list keeps it: market prefix and code, e.g. "sh600000". */
    private String zqdm = "";
    /**
     * Null when the caller passes no name. A non-empty name from the quote reply replaces it.
     */
    private String name;
    /** Whether the stock is in the user's optional list; the list request corrects it. */
    private boolean isJoin = false;

    private TextView tvName;
    private TextView tvNowPrice;
    private TextView tvDiff;
    private TextView tvRefresh;
    private TextView tvOpen;
    private TextView tvClose;
    private TextView tvMax;
    private TextView tvMin;
    private TextView tvTradeNum;
    private TextView tvTradeAmount;
    private TextView tvTime;
    private TextView tvDay;
    private TextView tvWeek;
    private TextView tvMonth;
    private ImageView imgPic;
    private TextView tabTrend;
    private TextView tabNew;
    private TextView tabTell;
    private TextView tabF;
    private TextView tvBuy;
    private TextView tvSell;
    private TextView tvJoin;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;

    /** Minute, day, week and month chart addresses, in the order the picture viewer expects. */
    private String[] urls = new String[4];
    /**
     * Index into urls of the chart on screen. It starts at 0, the minute chart, to match tvTime
     * being marked selected in initUI.
     */
    private int imgPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_war_shen_ma);
        if (getIntent() != null) {
            if (!StringUtils.isEmpty(getIntent().getStringExtra("code"))) {
                stocks = getIntent().getStringExtra("code");
            }
            name = getIntent().getStringExtra("name");
            // The caller's value labels the join button at once; getJoinState corrects it later.
            isJoin = getIntent().getBooleanExtra("isJoin", false);
        }
        // The static code is shared by every instance of this screen, so whichever screen set it
        // last is the one the fragments see.
        code = stocks;
        // The title is set once: the analytics page name is read from it in onResume and onPause.
        setTitleName(StringUtils.isEmpty(name) ? stocks : name, "", false);
        setRightTitle("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A refresh reloads both the header quote and the tab on screen; the join state is
                // not asked again.
                getData(stocks);
                reFreshCurrent();
            }
        });
        initUI();
        // Order matters here. The label from the extra shows first, the tabs need initUI's views
        // before setSelect, and both requests run only after the views they update exist.
        setJoinView();
        setSelect(0);
        getData(stocks);
        getJoinState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another detail screen opened on top may have overwritten the static code, so this
        // screen's code is restored when it comes back.
        code = stocks;
    }

    private void initUI() {
        tvName = (TextView) findViewById(R.id.tv_stock_name);
        tvNowPrice = (TextView) findViewById(R.id.tv_shen_ma_now_price);
        tvDiff = (TextView) findViewById(R.id.tv_shen_ma_diff);
        tvRefresh = (TextView) findViewById(R.id.tv_refresh);
        tvOpen = (TextView) findViewById(R.id.tv_shen_ma_open);
        tvClose = (TextView) findViewById(R.id.tv_shen_ma_close);
        tvMax = (TextView) findViewById(R.id.tv_shen_ma_max);
        tvMin = (TextView) findViewById(R.id.tv_shen_ma_min);
        tvTradeNum = (TextView) findViewById(R.id.tv_shen_ma_trade_num);
        tvTradeAmount = (TextView) findViewById(R.id.tv_shen_ma_trade_amount);
        tvTime = (TextView) findViewById(R.id.tv_actual_war_shen_ma_time);
        tvDay = (TextView) findViewById(R.id.tv_actual_war_shen_ma_day_k);
        tvWeek = (TextView) findViewById(R.id.tv_actual_war_shen_ma_week_k);
        tvMonth = (TextView) findViewById(R.id.tv_actual_war_shen_ma_month_k);
        imgPic = (ImageView) findViewById(R.id.iv_day_pic);
        tabTrend = (TextView) findViewById(R.id.tab_shen_ma_trend);
        tabNew = (TextView) findViewById(R.id.tab_shen_ma_new);
        tabTell = (TextView) findViewById(R.id.tab_shen_ma_tell);
        tabF = (TextView) findViewById(R.id.tab_shen_ma_f);
        tvBuy = (TextView) findViewById(R.id.tv_shen_ma_buy);
        tvSell = (TextView) findViewById(R.id.tv_shen_ma_sell);
        tvJoin = (TextView) findViewById(R.id.tv_shen_ma_join);
        viewPager = (ViewPager) findViewById(R.id.viewpager_shen_ma);

        tvTime.setOnClickListener(this);
        tvDay.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        imgPic.setOnClickListener(this);
        tabTrend.setOnClickListener(this);
        tabNew.setOnClickListener(this);
        tabTell.setOnClickListener(this);
        tabF.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        tvSell.setOnClickListener(this);
        tvJoin.setOnClickListener(this);
        // Marks the minute tab to match the starting imgPosition of 0.
        tvTime.setSelected(true);

        // List order fixes the page indexes: 0 trades, 1 news, 2 notes, 3 F10.
        fragmentList = new ArrayList<>();
        fragmentList.add(new ActualWarTrendFragment());
        fragmentList.add(new ActualWarNewFragment());
        fragmentList.add(new ActualWarTellFragment());
        fragmentList.add(new ActualWarFFragment());
        // The pager asks getItem only when it creates a page, and the instances come from
        // fragmentList. So a list index always equals its pager position, which reFreshCurrent
        // relies on.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe only restyles the tabs. Calling setSelect here would set the page the
                // pager has already moved to.
                setTabState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_actual_war_shen_ma_time:
                showChart(tvTime, 0);
                break;
            case R.id.tv_actual_war_shen_ma_day_k:
                showChart(tvDay, 1);
                break;
            case R.id.tv_actual_war_shen_ma_week_k:
                showChart(tvWeek, 2);
                break;
            case R.id.tv_actual_war_shen_ma_month_k:
                showChart(tvMonth, 3);
                break;
            case R.id.iv_day_pic:
                // Opens the viewer only if the chart on screen has an address. It passes all four
                // addresses and the position so the viewer can start on this chart.
                if (!StringUtils.isEmpty(urls[imgPosition])) {
                    startActivity(new Intent().putExtra("urls", urls).putExtra("imgPosition", imgPosition).setClass(this, NewsListPicutureActivity.class));
                }
                break;
            case R.id.tab_shen_ma_trend:
                setSelect(0);
                break;
            case R.id.tab_shen_ma_new:
                setSelect(1);
                break;
            case R.id.tab_shen_ma_tell:
                setSelect(2);
                break;
            case R.id.tab_shen_ma_f:
                setSelect(3);
                break;
            case R.id.tv_shen_ma_buy:
                // Buy and sell get the bare code from the extra, not the prefixed zqdm.
                startActivity(new Intent(this, ActualWarBuyInActivity.class)
                        .putExtra("code", stocks)
                        .putExtra("model", MODEL));
                break;
            case R.id.tv_shen_ma_sell:
                startActivity(new Intent(this, ActualWarSellOutActivity.class)
                        .putExtra("code", stocks)
                        .putExtra("model", MODEL));
                break;
            case R.id.tv_shen_ma_join:
                // A user who is not signed in is sent to login and isJoin is left alone. Otherwise
                // the current isJoin decides between removing and adding.
                if (StringUtils.isEmpty(UserGlobal.getInstance().getUserid())) {
                    showToast("请登录");
                    startActivity(new LoginIntent(this));
                } else if (isJoin) {
                    deleteStock();
                } else {
                    addStock();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks the chart tab and shows its picture; the picture and position change only when an
     * address exists for that period.
     */
    private void showChart(TextView tab, int position) {
        // Example: tapping the week tab (2) while urls[2] is empty marks the week tab, but the day
        // chart stays in view and imgPosition stays 1. A tap on the picture then opens the day
        // chart.
        tvTime.setSelected(false);
        tvDay.setSelected(false);
        tvWeek.setSelected(false);
        tvMonth.setSelected(false);
        tab.setSelected(true);
        if (!StringUtils.isEmpty(urls[position])) {
            imgPosition = position;
            Picasso.with(this).load(urls[position]).into(imgPic);
        }
    }

    public void setSelect(int i) {
        setTabState(i);
        viewPager.setCurrentItem(i);
    }

    /**
     * Example: i = 2 marks tabTell and colours it title_bar, and the other three go back to
     * text_dark.
     */
    private void setTabState(int i) {
        TextView[] tabs = {tabTrend, tabNew, tabTell, tabF};
        for (int j = 0; j < tabs.length; j++) {
            tabs[j].setSelected(j == i);
            tabs[j].setTextColor(j == i ? getResources().getColor(R.color.title_bar) : getResources().getColor(R.color.text_dark));
        }
    }

    /**
     * Reloads the page on screen through the fragment's own reFresh.
     */
    private void reFreshCurrent() {
        // A page the pager has not created yet is not added, so its views don't exist and it is
        // skipped.
        Fragment fragment = fragmentList.get(viewPager.getCurrentItem());
        if (!fragment.isAdded()) {
            return;
        }
        // The four fragment classes share no type with reFresh, hence one cast per class.
        if (fragment instanceof ActualWarTrendFragment) {
            ((ActualWarTrendFragment) fragment).reFresh();
        } else if (fragment instanceof ActualWarNewFragment) {
            ((ActualWarNewFragment) fragment).reFresh();
        } else if (fragment instanceof ActualWarTellFragment) {
            ((ActualWarTellFragment) fragment).reFresh();
        } else if (fragment instanceof ActualWarFFragment) {
            ((ActualWarFFragment) fragment).reFresh();
        }
    }

    private void setJoinView() {
        tvJoin.setText(isJoin ? "删除自选" : "加入自选");
    }

    /**
     * Asks the optional-stock list whether this code is in it; needs a signed-in user.
     */
    private void getJoinState() {
        // The empty-code check matters for the match below: any zqdm ends with "", so an empty
        // stocks would count as a match on the first non-null row. Without a user or a code,
        // isJoin keeps the value from the extra.
        if (StringUtils.isEmpty(UserGlobal.getInstance().getUserid()) || StringUtils.isEmpty(stocks)) {
            return;
        }
        WPRetrofitManager.builder().getHomeModel().zxgLb(new MyCallBack<ZxgLbModel>() {
            @Override
            public void success(ZxgLbModel zxgLbModel, Response response) {
                // isJoin is cleared before the search so that a code missing from the list undoes
                // a true passed in the extra. A failed or unsuccessful reply leaves the label
                // unchanged.
                if (zxgLbModel.isSuccess()) {
                    isJoin = false;
                    if (zxgLbModel.rows != null) {
                        // Saved codes may carry the market prefix, e.g. "sh600000".
                        for (ZxgLbModel.Model model : zxgLbModel.rows) {
                            // Example: stocks "600000" matches a saved "sh600000", and that saved
                            // form is kept in zqdm for a later delete.
                            if (model.zqdm != null && model.zqdm.endsWith(stocks)) {
                                isJoin = true;
                                zqdm = model.zqdm;
                                break;
                            }
                        }
                    }
                    setJoinView();
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void addStock() {
        // Without a known name, the code itself is sent as the name.
        String stockName = StringUtils.isEmpty(name) ? stocks : name;
        // Uses zqdm when the list or the quote reply supplied a prefixed code, and the bare code
        // otherwise.
        WPRetrofitManager.builder().getHomeModel().zxgAdd(UserGlobal.getInstance().getUserid(), StringUtils.isEmpty(zqdm) ? stocks : zqdm, stockName, new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                // An unsuccessful reply shows the server's errorMsg and leaves isJoin and the
                // label as they were.
                if (baseModel.isSuccess()) {
                    isJoin = true;
                    setJoinView();
                    showToast("添加成功");
                } else {
                    showToast(baseModel.errorMsg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("添加失败");
            }
        });
    }

    private void deleteStock() {
        WPRetrofitManager.builder().getHomeModel().zxgDelete(UserGlobal.getInstance().getUserid(), StringUtils.isEmpty(zqdm) ? stocks : zqdm, new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                if (baseModel.isSuccess()) {
                    isJoin = false;
                    setJoinView();
                    showToast("删除成功");
                } else {
                    showToast(baseModel.errorMsg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("删除失败");
            }
        });
    }

    /**
     * Loads the quote and the chart addresses of one code from the quote service (131-44).
     */
    private void getData(String code) {
        // An empty code sends no request, so the header keeps its layout text.
        if (StringUtils.isEmpty(code)) {
            return;
        }
        // The timestamp has fourteen digits, year down to second, in the device's time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        RequestParams params = new RequestParams();
        params.add("showapi_appid", "YOUR_SHOWAPI_APPID");
        params.add("showapi_sign", "YOUR_SHOWAPI_SIGN");
        params.add("showapi_timestamp", simpleDateFormat.format(new Date(System.currentTimeMillis())));
        params.add("code", code);
        params.add("needIndex", "0");
        params.add("need_k_pic", "1");
        HttpUtil.get(WPConfig.kSHOWAPIURL + "/131-44", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A non-200 status or a closing screen leaves the views untouched.
                if (statusCode != 200 || isFinishing()) {
                    return;
                }
                try {
                    String data = new String(responseBody, "utf-8");
                    ActualWarShenMaModel model = new Gson().fromJson(data, ActualWarShenMaModel.class);
                    if (model == null) {
                        return;
                    }
                    // Errors can come at two levels: a non-zero showapi_res_code shows
                    // showapi_res_error, and a body ret_code of -1 shows its remark. A reply with
                    // no body shows nothing. A reply that can't be decoded is dropped, and the
                    // screen keeps its earlier values.
                    if (model.getShowapi_res_code() != 0) {
                        showToast(model.getShowapi_res_error());
                    } else if (model.getShowapi_res_body() != null) {
                        if (-1 == model.getShowapi_res_body().getRet_code()) {
                            showToast(model.getShowapi_res_body().getRemark());
                        } else {
                            setData(model.getShowapi_res_body());
                        }
                    }
                } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private void setData(ActualWarShenMaModel.ShowapiResBodyEntity body) {
        ActualWarShenMaModel.ShowapiResBodyEntity.StockMarketEntity stockMarket = body.getStockMarket();
        if (stockMarket != null) {
            // A blank name in the reply keeps the name already held.
            if (!StringUtils.isEmpty(stockMarket.getName())) {
                name = stockMarket.getName();
            }
            // Example: market "sh" and code "600000" give zqdm "sh600000", so add and delete send
            // the prefixed code even before the list reply arrives.
            if (!StringUtils.isEmpty(stockMarket.getMarket())) {
                zqdm = stockMarket.getMarket() + stockMarket.getCode();
            }
            // Shows "name(code)" when a name is known, and just the code otherwise.
            tvName.setText(StringUtils.isEmpty(name) ? stocks : name + "(" + stocks + ")");
            tvNowPrice.setText(stockMarket.getNowPrice());
            tvDiff.setText(stockMarket.getDiff_money() + "  " + stockMarket.getDiff_rate() + "%");
            // Red when the price is at or above yesterday's close. Green otherwise, including when
            // either value is not a number.
            int color = isHigh(stockMarket.getClosePrice(), stockMarket.getNowPrice()) ? Color.RED : Color.GREEN;
            tvNowPrice.setTextColor(color);
            tvDiff.setTextColor(color);
            tvOpen.setText("今开:" + stockMarket.getOpenPrice());
            tvClose.setText("昨收:" + stockMarket.getClosePrice());
            tvMax.setText("最高:" + stockMarket.getTodayMax());
            tvMin.setText("最低:" + stockMarket.getTodayMin());
            tvTradeNum.setText("成交量:" + stockMarket.getTradeNum());
            tvTradeAmount.setText("成交额:" + stockMarket.getTradeAmount());
        }
        ActualWarShenMaModel.ShowapiResBodyEntity.KPicEntity kPic = body.getK_pic();
        if (kPic != null) {
            // The addresses are stored in period order, and the chart at the current imgPosition
            // is reloaded so a refresh updates the picture in view.
            urls[0] = kPic.getMinurl();
            urls[1] = kPic.getDayurl();
            urls[2] = kPic.getWeekurl();
            urls[3] = kPic.getMonthurl();
            if (!StringUtils.isEmpty(urls[imgPosition])) {
                Picasso.with(this).load(urls[imgPosition]).into(imgPic);
            }
        }
        // The time of the last applied quote, in device local time.
        tvRefresh.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
    }

    /**
     * True when the price is at or above yesterday's close; values that are not numbers count as
     * not higher.
     */
    private boolean isHigh(String closePrice, String price) {
        try {
            // Example: close "10.00" and now "10.00" compare equal, so this returns true and the
            // price shows red.
            return Float.parseFloat(price) >= Float.parseFloat(closePrice);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
