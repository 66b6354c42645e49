package com.melmelin.gtl.models;

/**
 * 功能描述：我的金元宝
 */

public class PackContentModel {
    /**
     * All index values except errorCode are Strings; uandd and uanddpot are separate fields even
     * though they carry the same comment.
     */
    public String point;           //总积分(盈亏)

    /**
     * errorCode is an int, so an absent value reads as 0.
     */
    public int errorCode;
    public String pmoney;          //预盈亏市值
    public String ptotal;          //今日(总资产)
    public String pointbottom;     //今日底部值
    public String pointyesdayend;  //昨日收盘指数
    public String pointtodaybegin; //今日开啊盘指数
    public String pointtop;        //今日指数预测最高点

    public String uandd;           //今日U&D指数
    public String uanddpot;        //今日U&D指数
    public String uanddnum;        //数量

    public String imgmin;          //昨日收盘图
    public String imgday;          //今日开盘/预测图
    public String imgmon;
    public String imgwek;
}
