/*
 * Holds a headline news page: total is a string rather than an int, and each row carries title,
 * summary, author, times, content and counters.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 * 功能描述：头条新闻的数据模型
 */

public class NewsListModel extends BaseModel {
    public String total;
    public List<Rows> rows;

    public class Rows {
        public String id;        // 序号
        public String xwtitel;   // 标题
        public String xwsqdj;
        public String xwjfxh;
        public String images;
        public String zy;        // 摘要
        public String xwzy;
        public String xwfbfl;    // 分类：0:积分分类，1:不分类（现物）
        public String xwfbz;     // 作者
        public String xwfbtime;  // 作者发布时间
        public String xwnr;      // 新闻内容
        /**
         * Counters such as xwbzcs, xwbtccs, xwgmcs and plsl are strings, so they need parsing
         * before arithmetic.
         */
        public String xwbzcs;    // 好
        public String xwtjtime;  // 推荐时间
        public String xwbtccs;   // 不好
        public String czip;
        public String czry;
        public String xwgmcs;    // 购买点
        public String plsl;      // 评论数
    }




}
