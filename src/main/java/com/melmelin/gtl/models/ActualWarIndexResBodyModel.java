/*
 * Result code plus a list of index entries. Every Model field, prices included, is a String, so
 * callers must parse values before doing arithmetic.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class ActualWarIndexResBodyModel {
    public int ret_code;
    public List<Model> indexList;

    public class Model {
        public String code;
        public String maxPrice;
        public String minPrice;
        public String name;
        public String nowPrice;
        public String time;
        public String todayOpenPrice;
        public String tradeAmount;
        public String tradeNum;
        public String yestodayClosePrice;
    }
}
