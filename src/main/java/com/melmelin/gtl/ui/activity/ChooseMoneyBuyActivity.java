/*
 * Shows one plan passed in the "values" string array and lets the user pick an amount and a start
 * day before moving on to settlement. onCreate calls setdata, which fills the labels from values
 * and builds two SpinerPopWindow drop-downs with one entry each. Picking an entry copies it into
 * tvChooseMoney or tvStartTime, and agreeOrNot flips the selctor flag. gotozhifu checks both picks
 * and the flag, writes the chosen amount into values[8] and forwards the whole array to
 * ChooseMoneyJieSuanActivity.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.mypopwindow.AbstractSpinerAdapter;
import com.melmelin.gtl.mypopwindow.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

public class ChooseMoneyBuyActivity extends BaseActionBarActivity {

    /**
     * Agreement state. It starts false, so the user must tap the agreement button once before
     * gotozhifu moves on.
     */
    private boolean selctor = false;

    @Bind(R.id.tv_buy_title)
    protected TextView tvBuyTitle;
    @Bind(R.id.tv_buy_jingjie_money)
    protected TextView tvJinJie;
    @Bind(R.id.tv_buy_pingcang_money)
    protected TextView tvKuiSun;
    @Bind(R.id.tv_buy_start_time)
    protected TextView tvQiXian;
    @Bind(R.id.tv_buy_manage_one)
    protected TextView tvSQFY;
    @Bind(R.id.tv_buy_money)
    protected TextView tvChooseMoney;
    @Bind(R.id.tv_spiner_buy_start_time)
    protected TextView tvStartTime;

    private SpinerPopWindow mMoneySpinerPopWindow;
    private ArrayAdapter<String> adapter;
    /**
     * Entries of the amount drop-down; setHero reads from it at the position the window reports.
     */
    private List<String> nameList = new ArrayList<String>();
    private SpinerPopWindow mTimeSpinerPopWindow;
    private List<String> nameTimeList = new ArrayList<String>();

    private String money;
    private String TitleName;
    private int id;
    private String starttime;
    private String[] values;

    @OnClick(R.id.bt_buy_next)
    void gotozhifu() {
        // Both texts are trimmed, so text made only of whitespace counts as empty.
        String moneyChoose = tvChooseMoney.getText().toString().trim();
        String timeChoose = tvStartTime.getText().toString().trim();
        if (moneyChoose.isEmpty() && timeChoose.isEmpty()) {
            showToast("风险保证金不能为空");
        }
        if (!moneyChoose.isEmpty() && timeChoose.isEmpty()) {
            showToast("开始交易时间不能为空");
        }
        if (!selctor) {
            showToast("必须同意协议");
        }
        // Moves on only when both fields are filled and selctor is true (the agreement ticked), the
        // opposite of the state that triggers the toast above.
        if (!moneyChoose.isEmpty() && !timeChoose.isEmpty() && selctor) {
            // values[8] is replaced by the amount shown, so the next screen gets the user's pick;
            // the other eight entries pass through unchanged.
            values[8] = tvChooseMoney.getText().toString();
            Bundle m = new Bundle();
            m.putStringArray("values", values);
            startActivity(new Intent().putExtras(m).setClass(ChooseMoneyBuyActivity.this, ChooseMoneyJieSuanActivity.class));
        }
    }

    @OnClick(R.id.ib_buy_agreem)
    void agreeOrNot() {
        // The button's selected state mirrors selctor, so the two change together on each tap.
        if (!selctor) {
            findViewById(R.id.ib_buy_agreem).setSelected(true);
            selctor = true;
        } else if (selctor) {
            findViewById(R.id.ib_buy_agreem).setSelected(false);
            selctor = false;
        }
    }

    @OnClick(R.id.tv_buy_xieyi)
    void gotoXieYi() {
        startActivity(new Intent(this, ClauseActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_money_buy);
        setdata();
    }

    public void setdata() {
        // Needs the "values" extra with at least nine entries, since indices 0 to 8 are read
        // below.
        values = this.getIntent().getExtras().getStringArray("values");
        TitleName = values[0] + "元" + values[1];
        setTitleName(TitleName, null, false);
        tvBuyTitle.setText(values[2]);
        tvJinJie.setText(values[3]);
        tvKuiSun.setText(values[4]);
        tvSQFY.setText("账户管理费" + values[5] + "元/每天按天收取");
        tvQiXian.setText("资金使用期限" + values[6] + "天");
        starttime = values[7];
        // Only the exact string "1" selects the first day label; every other value gives the
        // second.
        if (starttime.equals("1")) {
            starttime = "今天";
        } else {
            starttime = "明天";
        }
        money = values[8];
        MoneyChoose(money);
        TimeChoose(starttime);
    }

    public void MoneyChoose(String money) {
        tvChooseMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showMoneySpinWindow();
            }
        });


        // The drop-down offers just the one amount from values[8]; the loop copies that single
        // entry into nameList.
        String[] choosemoneys = {money};
        for (int i = 0; i < choosemoneys.length; i++) {
            nameList.add(choosemoneys[i]);
        }

        mMoneySpinerPopWindow = new SpinerPopWindow(this);
        mMoneySpinerPopWindow.refreshData(nameList, 0);
        // The money inner class forwards the chosen position to setHero.
        mMoneySpinerPopWindow.setItemListener(new money());
    }

    public void TimeChoose(String time) {
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showTimeSpinWindow();
            }
        });

        // As in MoneyChoose, the list holds a single entry: the day label worked out in setdata.
        String[] choosetimes = {time};
        for (int i = 0; i < choosetimes.length; i++) {
            nameTimeList.add(choosetimes[i]);
        }

        mTimeSpinerPopWindow = new SpinerPopWindow(this);
        mTimeSpinerPopWindow.refreshData(nameTimeList, 0);
        mTimeSpinerPopWindow.setItemListener(new time());
    }

    public void showMoneySpinWindow() {
        // Sizing the window to the text view's width lines the drop-down up under it. This runs
        // only after a click, when the view already has a measured width.
        mMoneySpinerPopWindow.setWidth(tvChooseMoney.getWidth());
        mMoneySpinerPopWindow.showAsDropDown(tvChooseMoney);
    }

    public class money implements AbstractSpinerAdapter.IOnItemSelectListener {
        @Override
        public void onItemClick(int pos) {
            setHero(pos);
        }
    }

    private void setHero(int pos) {
        // The pick is only written into the text view; gotozhifu later reads it back from there.
        if (pos >= 0 && pos <= nameList.size()) {
            String value = nameList.get(pos);
            tvChooseMoney.setText(value);
        }
    }

    private void setTimeHero(int pos) {
        if (pos >= 0 && pos <= nameTimeList.size()) {
            String value = nameTimeList.get(pos);
            tvStartTime.setText(value);
        }
    }

    public void showTimeSpinWindow() {
        mTimeSpinerPopWindow.setWidth(tvStartTime.getWidth());
        mTimeSpinerPopWindow.showAsDropDown(tvStartTime);
    }

    public class time implements AbstractSpinerAdapter.IOnItemSelectListener {

        @Override
        public void onItemClick(int pos) {
            setTimeHero(pos);
        }

    }

}
