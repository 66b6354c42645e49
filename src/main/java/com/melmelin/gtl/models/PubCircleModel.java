/*
 * Holds a ranking response: an int total and rows, each nesting three objects (Wz, Ptsgp, Sjsgp)
 * beside many string fields. All nested classes are non-static inner classes, so a Wz or Ptsgp
 * instance belongs to a Rows, which belongs to a PubCircleModel.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 * 功能描述：统计排名的实体类
 */

public class PubCircleModel extends BaseModel {

    public int total;           //真实比率排行榜中总条数
    public List<Rows> rows;     //利润排序表


    /**
     * Rows keeps every value, even counts such as jdcs and bzxcs, as a string.
     */
    public class Rows {
        public String name;     //主播名字
        public String wzhpl;    //微直播 提问数
        public String szjg;     //数字结构
        public String cyzgzh;   //产业制高占比
        public String sjspm;
        public String ptspm;
        public String ptsjb;    //拓金宝金币
        public String sjsyll;   //模拟赛收益率
        /**
         * sjsgp, wz and ptsgp are object fields that start as null until assigned, so read them
         * only after a null check.
         */
        public Sjsgp sjsgp;
        public String iszb;     //是否直播中
        public String hpl;
        public String ywbdmyd;  //右下
        public String iscare;   //是否已关注
        public String jdcs;     //精点次数
        public String bzxcs;    //不值得看次数
        public String fss;
        public String tgid;     //主播id
        public String tgqm;
        public Wz wz;
        public Ptsgp ptsgp;
        public String ptsyll;   //拓金宝 收益率
        public String tx;       //头像图片
        public String hyd;

        /**
         * Wz is an inner class of Rows, so creating one by hand needs an existing Rows instance,
         * as in rows.new Wz().
         */
        public class Wz {
            public String add_time;  //微直播提问时间
            public String image;
            public String userid;
            public String id;
            public String gmcs;
            public String content;   //微直播提问内容
            public String plsl;     //微直播评论数量
            public String tucao;     //微直播提问标题
            public String title;     //微直播问答内容
            public String jf;       //微直播积分
            public String zan;      //微直播点赞数量
        }

        /**
         * Ptsgp and Sjsgp share the same field names, but Ptsgp.cjsl is an int while Sjsgp.cjsl is
         * a string, so the two cannot be handled through one shared type.
         */
        public class Ptsgp {
            public String sjsId;
            public String wtjg;
            public int cjsl;
            public String wtsl;
            public String wttime;
            public String bz;
            public String mcjg;
            public String gddm;
            public String cz;
            public String id;
            public String mrlx;
            public String htbh;
            public String userid;
            public String mczj;
            public String zqdm;
            public String mrzj;
            public String zqname;
            public String gdzh;
        }

        public class Sjsgp {
            public String sjsId;
            public String wtjg;
            public String cjsl;
            public String wtsl;
            public String wttime;
            public String bz;
            public String mcjg;
            public String gddm;
            public String cz;
            public String id;
            public String mrlx;
            public String htbh;
            public String userid;
            public String mczj;
            public String zqdm;
            public String mrzj;
            public String zqname;
            public String gdzh;
        }
    }
}
