package com.melmelin.gtl.models;

import java.util.List;

/**
 * 功能描述：基金的信息
 */

public class MarketModel extends BaseModel {
    /**
     * Inner non-static class; the list is filled through the enclosing instance.
     */
    public List<Market> rows;

    public class Market {
        public String jj;     //介绍
        public String name;   //基金名称
        public String fmlogo; //基金封面
        public String tzfx;   //投资风险
        public String cplogo; //基金产品图片
        public String id;
        /**
         * Net values are Strings, so they must be parsed before they are compared or calculated
         * with.
         */
        public String dqjz;   //当前净值
        public String enddate;//结束时间
        public String startdate;//开始时间
        public String gsjj;   //公司简介
        public String jjmfje; //基金免费金额
        public String fbjz;   //发布净值
    }
}
