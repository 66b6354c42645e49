/*
 * Holds the rows of a trading-record response. Each History row carries the user and stock codes,
 * amounts, quantities and a time, all kept as text.
 */
package com.melmelin.gtl.ui.entity;

import com.melmelin.gtl.models.BaseModel;

import java.util.List;

/**
 * 操盘记录
 */
public class HistoryInfo extends BaseModel {
    public List<History> rows;

    public class History {

        public String userid;
        public String czdxzlx;//操作类型
        public String czdxzdm;//股票代码
        public String xzjf;//原金额
        public String ccd;//持仓
        public String cdzt;//成交数量
        public String username;
        public String xztime;//时间
    }
}
