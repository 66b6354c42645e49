/*
 * Holds a page of points-mall goods as rows; every field, including the points cost and the price,
 * is a string.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 * 功能描述：积分商城的bean类
 */

public class MarketScoreModel extends BaseModel {

    public List<RowsMarket> rows;

    /**
     * RowsMarket is a non-static inner class, so each row instance belongs to an enclosing
     * MarketScoreModel.
     */
    public class RowsMarket {
        public String goodslogo;      //商品封面图
        public String goodsName;      //商品名称
        public String goodsNum;       //商品兑换所需用户积分
        public String goodsPrice;     //商品定价
        public String goodsprofile;   //简介
        public String goodsPictures;  //商品轮播植
        public String mallName;       //商家名称
        public String id;             //商品编号
        public String mallId;         //商家id
    }
}
