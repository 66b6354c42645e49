/*
 * Holds a list of Rows records, nine String fields each, beside the status fields and isSuccess
 * check inherited from BaseModel.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 * 兑换记录
 */

public class HistoryOrderListModel extends BaseModel {

    public List<Rows> rows;

    /**
     * Inner class needing an enclosing model; field names mix upper-case and lower-case spelling,
     * and Java names are case-sensitive, so EXCHANGENUM and exchangeNum would be different fields,
     * keep each spelling as declared.
     */
    public class Rows {
        public String id;
        /**
         * 订单数量
         */
        public String EXCHANGENUM;
        public String userid;
        /**
         * 订单时间
         */
        public String EXCHANGETIME;
        /**
         * 产品id
         */
        public String GOODSID;
        /**
         * 产品名称
         */
        public String goodsName;
        /**
         * 消耗积分
         */
        public String CONSUMPTIONINTEGRAL;
        /**
         * 订单状态
         */
        public String STATE;
        /**
         * 收货人
         */
        public String RECEIVEUSER;
        /**
         * 收货人地址
         */
        public String RECEIVEADDRESS;
    }
}
