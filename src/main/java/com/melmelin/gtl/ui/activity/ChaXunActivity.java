/*
 * Offers four order queries (today's deals, today's orders, deal history, order history), and each
 * one opens ActualWarHistoryRecoredActivity with a title, an isKnockdown flag that is true for
 * deals, and mrlx. mrlx comes from the launching intent's "model" extra. Only the two same-day
 * queries also pass a start and end time.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChaXunActivity extends BaseActionBarActivity {

    @Bind(R.id.tv_dangri_chengjaio)
    TextView tvKnockdown;
    @Bind(R.id.tv_dangricheng_weituo)
    TextView tvEntrust;
    @Bind(R.id.tv_lishi_chengjaio)
    TextView tvHistoryKnockdown;
    @Bind(R.id.tv_lishi_weituo)
    TextView getTvHistoryEntrust;
    /**
     * Defaults to "0", but onCreate overwrites it with the "model" extra, which is null when that
     * extra is absent.
     */
    private String mrlx = "0";

    @OnClick(R.id.tv_dangri_chengjaio )
    void dayKnockdown(){
        // getTime returns "yyyy-MM-dd HH:mm:ss", which is 19 characters; substring(0,10) keeps
        // only the date, so startTime is today's date alone and endTime is the current full
        // timestamp.
        startActivity(new Intent().putExtra("startTime", getTime().substring(0,10)).putExtra("endTime",getTime()).putExtra("isKnockdown", true)
                .putExtra("mrlx", mrlx).putExtra("title","当日成交").setClass(this, ActualWarHistoryRecoredActivity.class));
    }
    @OnClick(R.id.tv_dangricheng_weituo )
    void dayEntrust(){
        startActivity(new Intent().putExtra("startTime", getTime().substring(0,10)).putExtra("endTime",getTime()).putExtra("isKnockdown", false)
                .putExtra("mrlx", mrlx).putExtra("title","当日委托").setClass(this, ActualWarHistoryRecoredActivity.class));
    }
    @OnClick(R.id.tv_lishi_chengjaio )
    void historyKnockdown(){
        // History queries send no time extras, only the flag, mrlx and the title.
        startActivity(new Intent().putExtra("isKnockdown", true)
                .putExtra("mrlx", mrlx).putExtra("title","历史成交").setClass(this, ActualWarHistoryRecoredActivity.class));
    }
    @OnClick(R.id.tv_lishi_weituo )
    void historyEntrust(){
        startActivity(new Intent().putExtra("isKnockdown", false)
                .putExtra("mrlx", mrlx).putExtra("title","历史委托").setClass(this, ActualWarHistoryRecoredActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cha_xun);
        setTitleName("查询", null, false);
        if (getIntent()!=null){
            mrlx = getIntent().getStringExtra("model");
        }
    }
    /**
     * Formats the current moment in the device's default time zone and locale, with a new
     * formatter on each call.
     */
    private String getTime(){
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }
}
