/*
 * Shows a quote screen for one index or stock. The code from the intent is appended to a quote
 * URL, and the JSON reply is parsed into a PackContentModel. Its prices, volumes, change figures
 * and four chart image links are then written into the views. The tabs switch the chart image
 * between minute, day, week and month, and tapping the image opens a viewer on the same four links
 * at the current position. A tap on the refresh label or an EventBus event delivered on the main
 * thread starts a new request.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.PackContentModel;
import com.melmelin.gtl.network.HttpUtil;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

import url.WPConfig;

public class ActualWarIndexActivity extends BaseActionBarActivity {

    /**
     * Base quote endpoint; getData appends "?r=" and the code, so an empty code yields a request
     * that ends in "?r=".
     */
    private String url = WPConfig.kQUOTEURL;

    private ImageView imgPic;
    private TextView tvRefresh;
    private TextView tvUandd;
    private TextView tvUanddnum;
    private TextView tvUanddpot;
    private TextView tvName;
    private TextView tvActualWarIndexNowMoney;
    private TextView tvActualWarIndexTodayNummber;
    private TextView tvActualWarIndexVerDownNummber;
    private TextView tvActualWarIndexVerTopNummber;
    private TextView tvActualWarIndexVerTradMoney;
    private TextView tvActualWarIndexVerTradNummber;
    private TextView tvActualWarIndexYesterdayNummber;
    TextView tvTime;
    TextView tvDay;
    TextView tvWeek;
    TextView tvMonth;
    /**
     * Code sent as the r query parameter. It stays empty unless the intent carries a non-empty
     * "code" extra, and only onCreate assigns it, so the refresh label always re-queries that
     * code.
     */
    private String stocks;
    /**
     * Name from the intent, shown both in the title bar and in tvName after each successful load.
     */
    private String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_war_index);
        stocks="";
        if(getIntent()!=null){
            if (getIntent().getStringExtra("code")!=null&&!"".equals(getIntent().getStringExtra("code"))) {
                stocks = getIntent().getStringExtra("code");
            }
            name = getIntent().getStringExtra("name");
            setTitleName(name, "", false);
        }
        // Views and the urls array must exist before the first request, since setData writes into
        // both.
        uiniUI();
        // Paired with unregister in onDestroy; between the two, onEventMainThread receives Test
        // events.
        EventBus.getDefault().register(this);
        getData(stocks);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread. It loads the code carried in the event's name without
     * storing it, so a later refresh goes back to the intent's code.
     */
    public void onEventMainThread(com.melmelin.gtl.busmodel.EventBus.Test test) {
        getData(test.name);
    }

    /**
     * Caches every view and makes this activity the click listener for the four chart tabs, the
     * chart image and the refresh label, so all those clicks arrive in onClick.
     */
    public void uiniUI() {
        //urls里面存的是分时，日线，周线，月线的图片地址
        urls = new String[4];
        tvRefresh = (TextView) findViewById(R.id.tv_refresh);
        tvActualWarIndexNowMoney = (TextView) findViewById(R.id.tv_actual_war_index_now_money);
        tvActualWarIndexTodayNummber = (TextView) findViewById(R.id.tv_actual_war_index_today_nummber);
        tvActualWarIndexVerDownNummber = (TextView) findViewById(R.id.tv_actual_war_index_ver_down_nummber);
        tvActualWarIndexVerTopNummber = (TextView) findViewById(R.id.tv_actual_war_index_ver_top_nummber);
        tvActualWarIndexVerTradMoney = (TextView) findViewById(R.id.tv_actual_war_index_ver_trad_money);
        tvActualWarIndexVerTradNummber = (TextView) findViewById(R.id.tv_actual_war_index_ver_trad_nummber);
        tvActualWarIndexYesterdayNummber = (TextView) findViewById(R.id.tv_actual_war_index_yesterday_nummber);
        tvUandd = (TextView) findViewById(R.id.tv_uandd);
        tvUanddnum = (TextView) findViewById(R.id.tv_uanddnum);
        tvUanddpot = (TextView) findViewById(R.id.tv_uanddpot);

        tvName = (TextView) findViewById(R.id.tv_stock_name);
        imgPic = (ImageView) findViewById(R.id.iv_day_pic);
        tvTime = (TextView) findViewById(R.id.tv_actual_war_shen_ma_time);
        tvDay = (TextView) findViewById(R.id.tv_actual_war_shen_ma_day_k);
        tvWeek = (TextView) findViewById(R.id.tv_actual_war_shen_ma_week_k);
        tvMonth = (TextView) findViewById(R.id.tv_actual_war_shen_ma_month_k);
        tvDay.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        imgPic.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
    }

    /**
     * Asynchronous GET. Only a 200 reply whose JSON parses and has errorCode 0 reaches setData;
     * decoding or parse errors are printed and failures are ignored, leaving the previous values
     * on screen.
     */
    private void getData(String stocks) {
        HttpUtil.get(url + "?r=" + stocks, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        String data = new String(responseBody, "utf-8");
                        Gson gson = new Gson();
                        PackContentModel packContentModel = gson.fromJson(data, PackContentModel.class);
                        if (packContentModel != null && packContentModel.errorCode == 0) {
                            setData(packContentModel);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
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
     * Chart links indexed 0 minute, 1 day, 2 week, 3 month, matching imgPosition; the entries stay
     * null until a reply with a minute image arrives.
     */
    private String[] urls;
    private String timePic = "";
    private String dayPic = "";
    private String weekPic = "";
    private String monthPic = "";

    /**
     * Clears the selected state of all four tabs so that only the one chosen next is highlighted.
     */
    public void resetState() {
        tvTime.setSelected(false);
        tvWeek.setSelected(false);
        tvDay.setSelected(false);
        tvMonth.setSelected(false);
    }

    /**
     * Index into urls of the chart last loaded from a tab, passed to the viewer so it opens on the
     * same picture; it starts at 0, the minute chart.
     */
    private int imgPosition = 0;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tab is highlighted even when its link is empty. The image and imgPosition change
        // only when a link exists, so otherwise they keep showing the previous chart.
        switch (v.getId()) {
            case R.id.tv_actual_war_shen_ma_time:
                resetState();
                tvTime.setSelected(true);
                if(timePic!=null&&!"".equals(timePic)){
                    Picasso.with(this).load(timePic).into(imgPic);
                    imgPosition = 0;
                }
                break;
            case R.id.tv_actual_war_shen_ma_day_k:
                resetState();
                tvDay.setSelected(true);
                if(dayPic!=null&&!"".equals(dayPic)) {
                    Picasso.with(this).load(dayPic).into(imgPic);
                    imgPosition = 1;
                }
                break;
            case R.id.tv_actual_war_shen_ma_week_k:
                resetState();
                tvWeek.setSelected(true);
                if(weekPic!=null&&!"".equals(weekPic)) {
                    Picasso.with(this).load(weekPic).into(imgPic);
                    imgPosition = 2;
                }
                break;
            case R.id.tv_actual_war_shen_ma_month_k:
                resetState();
                tvMonth.setSelected(true);
                if(monthPic!=null&&!"".equals(monthPic)) {
                    Picasso.with(this).load(monthPic).into(imgPic);
                    imgPosition = 3;
                }
                break;
            case R.id.iv_day_pic:
                // Passes all four links plus the current index, so the viewer can page between the
                // charts.
                startActivity(new Intent().putExtra("urls", urls).putExtra("imgPosition", imgPosition).setClass(this, NewsListPicutureActivity.class));
                break;
            case R.id.tv_refresh:
                getData(stocks);
                break;
            default:
                break;
        }
    }

    private void setData(PackContentModel packContentModel) {
        // The refresh label shows the device time of the last successful reply, formatted as
        // year-month-day hours:minutes:seconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        if (packContentModel != null) {
            // Chart links and the minute-tab default are updated only when the minute image is
            // present. Otherwise the previous links are kept, while the figures below still
            // change.
            if(packContentModel.imgmin!=null&&!"".equals(packContentModel.imgmin)) {
                tvTime.setSelected(true);
                Picasso.with(this).load(packContentModel.imgmin).into(imgPic);
                urls[0] = packContentModel.imgmin;
                urls[1] = packContentModel.imgday;
                urls[2] = packContentModel.imgwek;
                urls[3] = packContentModel.imgmon;
                timePic = packContentModel.imgmin;
                dayPic = packContentModel.imgday;
                weekPic = packContentModel.imgwek;
                monthPic = packContentModel.imgmon;
            }
            //昨收
            tvActualWarIndexYesterdayNummber.setText(packContentModel.pointyesdayend);
            //今开
            tvActualWarIndexTodayNummber.setText(packContentModel.pointtodaybegin);
            //成交量
            tvActualWarIndexVerTradNummber.setText(packContentModel.ptotal);
            //当前价
            tvActualWarIndexNowMoney.setText(packContentModel.point);
            //刷新时间
            tvRefresh.setText(str);
            //最低点下指数
            tvActualWarIndexVerDownNummber.setText(packContentModel.pointbottom);
            //最高点指数
            tvActualWarIndexVerTopNummber.setText(packContentModel.pointtop);
            //今日成交量
            tvActualWarIndexVerTradMoney.setText(packContentModel.pmoney);

            // Change figures are copied exactly as the server sends them, with no formatting.
            tvUandd.setText(packContentModel.uandd);
            tvUanddpot.setText(packContentModel.uanddpot);
            tvUanddnum.setText(packContentModel.uanddnum);
            tvName.setText(name);
        }
    }

}
