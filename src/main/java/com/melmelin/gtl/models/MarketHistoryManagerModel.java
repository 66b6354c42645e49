package com.melmelin.gtl.models;

/**
 * 功能描述：经理人历史管理的model
 */

public class MarketHistoryManagerModel {
    /**
     * The field names copy view ids; they are filled locally and are not mapped from a response.
     */
    public String tv_manager_rate_nummber;    //收益率
    public String tv_manager_gain_nummber;    //总收益
    public String tv_order_year;              //季度（上半年1- 11 或 下半年12 - 2）
    public String tv_order_time;              //季节开始结束时间
    public String tv_order_score_nummber;     //管理积分
}
