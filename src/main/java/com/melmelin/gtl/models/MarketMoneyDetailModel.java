package com.melmelin.gtl.models;

/**
 * 功能描述：基金详细信息
 */

public class MarketMoneyDetailModel extends BaseModel {
    /**
     * These are the same fields as MarketModel.Market, held flat on the response itself.
     */
    public String jj;     //介绍
    public String name;   //基金名称
    public String fmlogo; //基金封面
    public String tzfx;   //投资风险
    public String cplogo; //基金产品图片
    public String id;
    public String dqjz;   //当前净值
    public String enddate;//结束时间
    public String startdate;//开始时间
    public String gsjj;   //公司简介
    public String jjmfje; //基金免费金额
    /**
     * fbjz and dqjz are text and may be empty.
     */
    public String fbjz;   //发布净值
}
