/*
 * Parses a ranking response holding four blocks (brrows, bzrows, byrows, zsyrows), each with a
 * list of entries, and getLists flattens them into ActualMatchModel rows grouped in a fixed order.
 * The mrlx value decides which of an entry's two yield fields fills ptsy and which fills sjsy, and
 * whether entries lacking the sj-prefixed yield are dropped. setMrlx needs a non-null value before
 * getLists runs, since getLists calls equals on it. getLists null-checks only each block's list,
 * not the block itself.
 */
package com.melmelin.gtl.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：统计排名的实体类
 */

public class RankingModel {

    public String errorCode;
    public String errorMsg;

    /**
     * getLists swaps fields only for exactly "1" and keeps every entry only for exactly "0", so
     * another value such as "2" fills fields like "0" but filters like "1".
     */
    private String mrlx; //0 真实 1 模拟

    public String getMrlx() {
        return mrlx;
    }

    public void setMrlx(String mrlx) {
        this.mrlx = mrlx;
    }

    /**
     * Each block must be a non-null object before getLists runs, because getLists reads .list on
     * all four without checking the block.
     */
    public BrrowsEntity brrows;
    public ByrowsEntity byrows;
    public BzrowsEntity bzrows;
    public ZsyrowsEntity zsyrows;

    /**
     * Returns four lists at indices 0 to 3 in the order brrows, bzrows, byrows, zsyrows. A block
     * whose list is null still yields an empty list at its index, so callers can always read all
     * four indices.
     */
    public List<List<ActualMatchModel>> getLists() {
        List<List<ActualMatchModel>> lists = new ArrayList<>();
        List<ActualMatchModel> list_ri = new ArrayList<>();
        List<ActualMatchModel> list_zhou = new ArrayList<>();
        List<ActualMatchModel> list_yue = new ArrayList<>();
        List<ActualMatchModel> list_total = new ArrayList<>();

        if (brrows.list != null) {
            for (BrrowsEntity.ListEntity ri : brrows.list) {
                ActualMatchModel one = new ActualMatchModel();
                // With mrlx "1", sjbrsy goes to ptsy and brsy to sjsy; otherwise the reverse.
                // Example: brsy "5", sjbrsy "3" under "1" gives ptsy "3", sjsy "5"; under "0" ptsy
                // "5", sjsy "3".
                if (getMrlx().equals("1")) {//模拟赛

                    one.ptsy = ri.sjbrsy;
                    one.sjsy = ri.brsy;

                } else {//实时赛

                    one.ptsy = ri.brsy;
                    one.sjsy = ri.sjbrsy;

                }

                one.userid = ri.userid;
                one.username = ri.username;
                one.tx = ri.tx;
                one.sjid = ri.sjid;
                one.iscare = ri.iscare;
                one.gzd = ri.gzd;
                one.sjzsy = ri.sjzsy;

                // In mode "0" every entry is kept; in any other mode an entry is kept only if
                // sjbrsy is non-null and non-empty, so an entry with sjbrsy "" is dropped. The
                // null test comes first so equals is never called on null.
                if(getMrlx().equals("0")){
                    list_ri.add(one);
                }else{
                    if((ri.sjbrsy != null) && !ri.sjbrsy.equals("")){
                        list_ri.add(one);
                    }
                }

            }
        }

        // Repeats the brrows steps for bzrows, using bzsy and sjbzsy for the swap and sjbzsy for
        // the filter.
        if (bzrows.list != null) {
            for (BzrowsEntity.ListEntity zhou : bzrows.list) {
                ActualMatchModel one = new ActualMatchModel();
                if (getMrlx().equals("1")) {

                    one.ptsy = zhou.sjbzsy;
                    one.sjsy = zhou.bzsy;

                } else {

                    one.ptsy = zhou.bzsy;
                    one.sjsy = zhou.sjbzsy;

                }

                one.userid = zhou.userid;
                one.username = zhou.username;
                one.tx = zhou.tx;
                one.gzd = zhou.gzd;
                one.iscare = zhou.iscare;
                one.sjid = zhou.sjid;
                one.sjzsy = zhou.sjzsy;

                if(getMrlx().equals("0")){
                    list_zhou.add(one);
                }else{
                    if((zhou.sjbzsy != null) && !zhou.sjbzsy.equals("")){
                        list_zhou.add(one);
                    }
                }
            }
        }

        // Repeats the same steps for byrows, using bysy and sjbysy.
        if (byrows.list != null) {
            for (ByrowsEntity.ListEntity yue : byrows.list) {
                ActualMatchModel one = new ActualMatchModel();
                if (getMrlx().equals("1")) {

                    one.ptsy = yue.sjbysy;
                    one.sjsy = yue.bysy;

                } else {

                    one.ptsy = yue.bysy;
                    one.sjsy = yue.sjbysy;
                }

                one.userid = yue.userid;
                one.username = yue.username;
                one.tx = yue.tx;
                one.sjid = yue.sjid;
                one.gzd = yue.gzd;
                one.iscare = yue.iscare;
                one.sjzsy = yue.sjzsy;

                if(getMrlx().equals("0")){//实战
                    list_yue.add(one);
                }else{
                    if(yue.sjbysy != null && !yue.sjbysy.equals("")){
                        list_yue.add(one);
                    }
                }

            }
        }

        // For zsyrows the sj-prefixed field sjzsy is also the value copied into one.sjzsy, so
        // under mode "1" ptsy and sjzsy hold the same value.
        if (zsyrows.list != null) {
            for (ZsyrowsEntity.ListEntity total : zsyrows.list) {
                ActualMatchModel one = new ActualMatchModel();
                if (getMrlx().equals("1")) {

                    one.ptsy = total.sjzsy;
                    one.sjsy = total.zsy;

                } else {

                    one.ptsy = total.zsy;
                    one.sjsy = total.sjzsy;
                }

                one.userid = total.userid;
                one.username = total.username;
                one.tx = total.tx;
                one.sjid = total.sjid;
                one.iscare = total.iscare;
                one.gzd = total.gzd;
                one.sjzsy = total.sjzsy;

                if(getMrlx().equals("0")){
                    list_total.add(one);
                }else{
                    // Entries with null or empty sjzsy are dropped outside mode "0".
                    if(total.sjzsy != null && !total.sjzsy.equals("")){//模拟
                        list_total.add(one);
                    }
                }

            }
        }

        // Adding at indices 0 to 3 onto a list that grows by one each call is the same as
        // appending; this order fixes which index callers read for each block.
        lists.add(0, list_ri);
        lists.add(1, list_zhou);
        lists.add(2, list_yue);
        lists.add(3, list_total);

        return lists;
    }

    /**
     * ActualMatchModel is a non-static inner class because its mrlx initializer reads the
     * enclosing RankingModel's mode, so it must be created through a RankingModel instance.
     */
    public class ActualMatchModel {
        public String userid;   //主播标识
        public String username; //主播昵称
        public String sjsy;     //收益率
        public String tx;       //头像
        public String ptsy;
        public String iscare;   //是否关注
        public String gzd;
        public String sjid;     //模拟赛id
        public String sjzsy;
        /**
         * The mode is copied once at construction, so a later setMrlx call does not change rows
         * already built.
         */
        public String mrlx = RankingModel.this.getMrlx(); //0 真实 1 模拟
    }

    /**
     * Each of the four block types carries its own errorCode and errorMsg plus a list; their
     * entries share user fields and differ only in their yield fields.
     */
    public static class ZsyrowsEntity {
        public String errorCode;
        public String errorMsg;
        public List<ListEntity> list;

        public static class ListEntity {

            public String userid;
            public String zsy;
            public String sjzsy;
            public String sjid;
            public String tx;
            public String username;
            public String iscare;
            public String gzd;

        }
    }


    public static class ByrowsEntity {
        public String errorCode;
        public String errorMsg;
        public List<ListEntity> list;

        public static class ListEntity {
            public String userid;
            public String sjbysy;
            public String bysy;
            public String iscare;
            public String sjid;
            public String tx;
            public String gzd;
            public String sjzsy;
            public String username;
        }
    }

    public static class BrrowsEntity {
        public String errorCode;
        public String errorMsg;
        public List<ListEntity> list;

        public static class ListEntity {

            public String userid;
            public String sjid;
            public String sjzsy;
            public String brsy;
            public String tx;
            public String sjbrsy;
            public String iscare;
            public String username;
            public String gzd;
        }
    }

    public static class BzrowsEntity {
        public String errorCode;
        public String errorMsg;
        public List<ListEntity> list;

        public static class ListEntity {

            public String userid;
            public String sjbzsy;
            public String bzsy;
            public String tx;
            public String username;
            public String iscare;
            public String sjid;
            public String gzd;
            public String sjzsy;
        }
    }

    public static class SortEntity {
    }

    public static class ListsEntity {
    }
}
