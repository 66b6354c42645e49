/*
 * Opens the store item named by the "id" extra. It loads the whole goods list through spdh, finds
 * the row whose id matches and starts MarketGoodsTitleActivity with that row's fields. Each
 * callback path ends in finish and the activity sets no layout, so it never shows a screen of its
 * own.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melmelin.gtl.base.BaseActivity;
import com.melmelin.gtl.models.MarketScoreModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The store item whose id comes in the "id" extra. There is no single-item call, so the goods list
 * is fetched and the row with that id is handed to MarketGoodsTitleActivity, as the points store
 * list does.
 */
public class MarketDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must pass "id", because success compares it with id.equals against each row's
        // id.
        final String id = getIntent().getStringExtra("id");
        WPRetrofitManager.builder().getHomeModel().spdh(new MyCallBack<MarketScoreModel>() {
            @Override
            public void success(MarketScoreModel marketScoreModel, Response response) {
                if (marketScoreModel.isSuccess() && marketScoreModel.rows != null) {
                    for (MarketScoreModel.RowsMarket row : marketScoreModel.rows) {
                        if (id.equals(row.id)) {
                            Bundle bundle = new Bundle();
                            // The fields go in as one positional array under "maketInfo":
                            // goodsName, goodsPrice, goodsNum, goodsprofile, goodsPictures,
                            // goodslogo, then id.
                            bundle.putStringArray("maketInfo", new String[]{row.goodsName, row.goodsPrice,
                                    row.goodsNum, row.goodsprofile, row.goodsPictures, row.goodslogo, row.id});
                            startActivity(new Intent().putExtras(bundle).setClass(MarketDetailActivity.this, MarketGoodsTitleActivity.class));
                            // Finishing after the start means back returns to the caller rather
                            // than to this blank activity.
                            finish();
                            return;
                        }
                    }
                }
                // A server-side failure shows its errorMsg. A success with no matching row, or
                // with null rows, shows 暂无该商品信息.
                showToast(marketScoreModel.isSuccess() ? "暂无该商品信息" : marketScoreModel.errorMsg);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("获取失败");
                finish();
            }
        });
    }
}
