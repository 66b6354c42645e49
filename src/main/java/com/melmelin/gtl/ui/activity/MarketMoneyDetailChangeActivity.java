/*
 * Screen for exchanging a product. The user picks a quantity with minus and plus buttons and must
 * keep the agreement checkbox ticked; the next button then opens MarketHistoryManagerActivity.
 * agreetrue mirrors the checkbox image's selected state, starting true, and gotoNext reads it to
 * decide whether to proceed.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;

/**
 * 商品兑换
 */
public class MarketMoneyDetailChangeActivity extends BaseActionBarActivity {

    @Bind(R.id.tv_change_nummber)
    protected TextView tvTatal;
    @Bind(R.id.iv_detail_change_pic)
    protected ImageView agree;

    /**
     * Kept in step with agree's selected state: onCreate copies it into the view, and afterwards
     * only agree() changes it, flipping both together.
     */
    private boolean agreetrue = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_money_detail_change);
        setTitleName("商品兑换", "", false);
        agree.setSelected(agreetrue);
    }

    /**
     * 复选框
     */
    @OnClick(R.id.iv_detail_change_pic)
    protected void agree() {
        if (agreetrue) {
            agree.setSelected(false);
            agreetrue = false;
        }
        else if (!agreetrue) {
            agree.setSelected(true);
            agreetrue = true;
        }
    }

    /**
     * 用户须知
     */
    @OnClick(R.id.iv_detail_change_agree_content)
    protected void agreeXieYi() {
        startActivity(new Intent(MarketMoneyDetailChangeActivity.this, ClauseActivity.class));
    }


    /**
     * 减
     */
    @OnClick(R.id.tv_change_cut_nummber)
    public void Jian() {

        // The text must hold a plain whole number; anything else makes Integer.valueOf throw
        // NumberFormatException.
        int price = Integer.valueOf(tvTatal.getText().toString());
        price = --price;
        // Floors the count at 0: "1" becomes 0 and shows "0", and "0" becomes -1, which is also
        // shown as "0".
        if (price <= 0) {
            tvTatal.setText("0");
            return;
        }
        tvTatal.setText(Integer.toString(price));
    }

    /**
     * 加
     */
    @OnClick(R.id.tv_change_add_nummber)
    public void Jia() {
        // No upper bound is applied: "3" simply becomes "4".
        int price = Integer.valueOf(tvTatal.getText().toString());
        price = ++price;
        tvTatal.setText(Integer.toString(price));
    }

    /**
     * 下一步
     */
    @OnClick(R.id.tv_detail_change_pay)
    public void gotoNext(){
        // With the checkbox cleared, only a toast is shown and no screen is opened.
        if (!agreetrue) {
            showToast("请同意协议");
            return;
        }
        startActivity(new Intent(MarketMoneyDetailChangeActivity.this,
                MarketHistoryManagerActivity.class));
    }

}
