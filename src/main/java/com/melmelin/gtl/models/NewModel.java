/*
 * Holds news rows of several content kinds in one flat class: fields with the xw, dz and gxt
 * prefixes sit side by side in every row. Only plsl is numeric; all other fields are strings.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 *  新闻实体类
 */

public class NewModel extends BaseModel {
    public List<SpotNews> rows;

    public static class SpotNews {
        public String id;
        /**
         * lanmu is a string, so matching it against the listed codes means comparing text such as
         * "1", not ints.
         */
        public String lanmu;      //1 现物  2盘股技巧 3钻石风向标 4拓金宝普通技巧 5模拟赛资讯 6拓金宝资讯 7TF介绍 8大师团队 9功能介绍
        public String dzbtccs;
        public String dzbzcs;
        public String dzfbtime;
        public String dzgmcs;
        public String images;
        public String dzjfxh;      //积分
        public String dznr;
        public String dzsqdj;      //是否浏览过
        public String dztitel;
        public String gxtfbtime;
        public String gxtfbz;
        public String gxtfl;
        public String gxtnr;
        public String gxttitel;
        public String gxtzy;
        public String tgname;
        public String xwfbfl;
        public String xwfbtime;
        public String xwfbz;       //发布者
        public String xwjfxh;
        public String xwnr;
        public String xwsqdj;
        public String xwtitel;
        public String xwzy;
        /**
         * plsl is an int here, whereas NewsListModel keeps plsl as a string.
         */
        public int plsl;          //评论数
    }
}
