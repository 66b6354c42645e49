/*
 * Holds a ranking list: an int total plus static rows whose fields, including ptsyll, ptspm and
 * ptsjb, are all strings and need parsing before any numeric sort.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 * 功能描述：获取拓金宝主持榜单
 */

public class PtsPmModel extends BaseModel {
    public int total;
    public List<RowsEntity> rows;
    public static class RowsEntity {
        public String hyd;
        public String nickname;
        public String id;
        public String tx;
        public String duanWei;
        public String ptsyll; //拓金宝收益率
        public String ptspm ;
        public String ptsjb;  //拓金宝金币
    }
}
