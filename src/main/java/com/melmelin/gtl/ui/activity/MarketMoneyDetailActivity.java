/*
 * Shows one product's detail, fetched by id, with a button to go on to buy it. onCreate sets the
 * layout and title, then getData reads the id from the intent and sends a single request. A
 * successful reply fills the name, description, amount and cover image. The buy button opens
 * MarketMoneyDetailChangeActivity without any extras.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.MarketMoneyDetailModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.PLOG;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

public class MarketMoneyDetailActivity extends BaseActionBarActivity {


    @Bind(R.id.tv_good_buy_title)
    protected TextView goodsName;
    @Bind(R.id.tv_detail_buy_money_nummber)
    protected TextView goodsJiFen;
    @Bind(R.id.tv_detail_buy_content)
    protected TextView goodsContent;
    @Bind(R.id.fl_good_buy_pic)
    protected ImageView imageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_money_detail);
        setTitleName("理财产品明细", null, false);
        getData();
    }

    private void getData() {
        // When the intent has no "jjcpId" extra this is null, and it is still passed to the
        // request.
        String jjcpId = getIntent().getStringExtra("jjcpId");

        PLOG.jLog().e(">>>>>>>jjcpId>>>>>>" + jjcpId);

        WPRetrofitManager.builder().getHomeModel().jjcpxq(jjcpId, new MyCallBack<MarketMoneyDetailModel>() {
            @Override
            public void success(MarketMoneyDetailModel marketMoneyDetailModel, Response response) {

                PLOG.jLog().e("=========== marketMoneyDetailModel" + marketMoneyDetailModel);

                // An unsuccessful reply leaves the views as laid out and shows the user nothing.
                if (marketMoneyDetailModel.isSuccess()) {

                    goodsName.setText(marketMoneyDetailModel.name);
                    goodsContent.setText(marketMoneyDetailModel.jj);
                    goodsJiFen.setText(marketMoneyDetailModel.jjmfje);
                    Picasso.with(MarketMoneyDetailActivity.this).load(WPConfig.kBASEURL + marketMoneyDetailModel.fmlogo)
                            .into(imageView);
                }
            }


            @Override
            public void failure(RetrofitError retrofitError) {
                PLOG.jLog().e(retrofitError);
            }
        });
    }

    @OnClick(R.id.tv_detail_buy)
    public void detailBuy() {
        startActivity(new Intent(this, MarketMoneyDetailChangeActivity.class));
    }
}
