package com.melmelin.gtl.models;

/**
 * 功能描述：下单后获取订单编号，时间
 */

public class MarketHistoryOrderModel {
    public String orderYear;        // 订单季度（上半年1- 11 或 下半年12 - 2）
    public String orderScoreNummber;// 用户积分
    public String orderTime;        // 订单时间
}
