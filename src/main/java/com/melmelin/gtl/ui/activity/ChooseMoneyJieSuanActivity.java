/*
 * Shows a summary of the plan forwarded from the buy screen, read from the same "values" array it
 * sends.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;

public class ChooseMoneyJieSuanActivity extends BaseActionBarActivity {

    @Bind(R.id.tv_jiesuan_jingjie_money)
    protected TextView JingJie;
    @Bind(R.id.tv_jiesuan_pingcang_money)
    protected TextView PingCang;

    private String[] values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_money_jie_suan);
        setTitleName("资金套餐", null, false);
        // Without the extra, the screen keeps its fixed title and empty labels instead of reading
        // a missing array.
        if (getIntent().hasExtra("values")) {
            setData();
        }
    }

    /**
     * Shows the plan in the "values" extra: the title, the warning line and the closing line.
     */
    public void setData() {
        values = this.getIntent().getExtras().getStringArray("values");
        String title = "您购买的" + values[0] + "元" + values[1] + "资金套餐";
        setTitleName(title, null, false);
        // Indices 3 and 4 fill the two labels, the same slots the buy screen used for its matching
        // fields.
        JingJie.setText(values[3]);
        PingCang.setText(values[4]);
    }

}
