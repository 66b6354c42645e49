/*
 * Standalone holder, not a BaseModel and without status fields, mixing display strings with four
 * LinearLayout view references, one beside each marked section.
 */
package com.melmelin.gtl.models;

import android.widget.LinearLayout;

/**
 * 首页三个解析模型
 */

public class HomeFragmentModel {

    //推荐模块
    public String fss;
    public String wzJiFen;
    public String wzTitle;
    //内容加名字
    public String wzNameAndContent;
    //评论数量
    public String wzHpl;
    //投顾
    public String tgJiGou;
    public String tgYll;
    public String jdcs;
    public String tgid;
    public String tgname;
    public String tgTx;
    //投顾收益
    public String tgSjsPaiMing;
    /**
     * An Android view reference rather than data; while this model is reachable the layout it
     * holds stays reachable too, and it starts null until assigned.
     */
    public LinearLayout TouGuMessage;
    //项目
    public LinearLayout MessagePts;
    public String ptsBianMa;
    public String ptsCaoZuo;
    public String ptsJiGou;
    public String ptsJiaGe;
    public String ptsNummber;
    public String ptsTime;
    //比赛
    public LinearLayout MessageSjs;
    public String sjsBIanMa;
    public String sjsCaoZuo;
    public String sjsJG;
    public String sjsJiaGe;
    public String sjsName;
    public String sjsNummber;
    public String sjsTime;
    //我的问题
    public LinearLayout MessageWz;

}
