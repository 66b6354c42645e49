/*
 * Holds a paged list: an int total plus rows of string fields. Model is a non-static inner class,
 * so each row belongs to an enclosing PtsBmListModel.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 * 功能描述：拓金宝赛事列表
 */

public class PtsBmListModel extends BaseModel {

    public int total;
    public List<Model> rows;

    public class Model {
        public String jsRq;  //结算日期
        public String userId; // 用户标识
        public String sjSxf; // 手续费
        public String userName; // 用户昵称
        public String dqJb; // 当前级别
        public String id  ; // 标识
        public String syl; // 上期收益率
        public String swGx; // 上位关系
    }
}
