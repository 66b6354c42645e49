package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.MarketScoreModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

/**
 * 商品详情: the store item whose id comes in the "id" extra, looked up in the goods list; the
 * exchange button opens MarketGoodsChangeActivity with that item.
 */
public class MarketDetailActivity extends BaseActionBarActivity {
    private ImageView ivPic;
    private TextView tvName;
    private TextView tvNum;
    private TextView tvPrice;
    private TextView tvMall;
    private TextView tvProfile;
    private TextView tvChange;

    private String id;
    private MarketScoreModel.RowsMarket goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_detail);
        setTitleName("商品详情", null, false);
        id = getIntent().getStringExtra("id");
        ivPic = (ImageView) findViewById(R.id.iv_market_detail_pic);
        tvName = (TextView) findViewById(R.id.tv_market_detail_name);
        tvNum = (TextView) findViewById(R.id.tv_market_detail_num);
        tvPrice = (TextView) findViewById(R.id.tv_market_detail_price);
        tvMall = (TextView) findViewById(R.id.tv_market_detail_mall);
        tvProfile = (TextView) findViewById(R.id.tv_market_detail_profile);
        tvChange = (TextView) findViewById(R.id.tv_market_detail_change);
        tvChange.setOnClickListener(this);
        getData();
    }

    /**
     * There is no single-item call, so the goods list is fetched and the row with the same id is
     * shown.
     */
    private void getData() {
        WPRetrofitManager.builder().getHomeModel().spdh(new MyCallBack<MarketScoreModel>() {
            @Override
            public void success(MarketScoreModel marketScoreModel, Response response) {
                if (marketScoreModel.isSuccess()) {
                    if (marketScoreModel.rows != null) {
                        for (MarketScoreModel.RowsMarket row : marketScoreModel.rows) {
                            if (row.id != null && row.id.equals(id)) {
                                setData(row);
                                return;
                            }
                        }
                    }
                    showToast("暂无该商品信息");
                } else {
                    showToast(marketScoreModel.errorMsg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("获取失败");
            }
        });
    }

    private void setData(MarketScoreModel.RowsMarket row) {
        goods = row;
        tvName.setText(row.goodsName);
        tvNum.setText("所需积分:" + (row.goodsNum == null ? "0" : row.goodsNum));
        tvPrice.setText("定价:" + (row.goodsPrice == null ? "-" : row.goodsPrice));
        tvMall.setText(row.mallName);
        if (!StringUtils.isEmpty(row.goodsprofile)) {
            tvProfile.setText(Html.fromHtml(row.goodsprofile));
        }
        // The first of the comma-separated pictures, or the cover when there is none.
        String pic = row.goodslogo;
        if (!StringUtils.isEmpty(row.goodsPictures)) {
            String[] pics = row.goodsPictures.replace("，", ",").split(",");
            if (pics.length > 0 && !StringUtils.isEmpty(pics[0])) {
                pic = pics[0];
            }
        }
        if (!StringUtils.isEmpty(pic)) {
            Picasso.with(this).load(pic.startsWith("http") ? pic : WPConfig.kBASEURL + pic)
                    .placeholder(R.drawable.moren).into(ivPic);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_market_detail_change) {
            if (goods == null) {
                showToast("暂无该商品信息");
                return;
            }
            // Same order as the points store list: name, price, points, profile, pictures, cover,
            // id; the exchange screen reads every entry, so none may be null.
            String[] maketInfo = new String[]{notNull(goods.goodsName), notNull(goods.goodsPrice),
                    notNull(goods.goodsNum), notNull(goods.goodsprofile), notNull(goods.goodsPictures),
                    notNull(goods.goodslogo), notNull(goods.id)};
            Bundle bundle = new Bundle();
            bundle.putStringArray("spdh", maketInfo);
            startActivity(new Intent().putExtras(bundle).setClass(this, MarketGoodsChangeActivity.class));
        }
    }

    private String notNull(String s) {
        return s == null ? "" : s;
    }
}
