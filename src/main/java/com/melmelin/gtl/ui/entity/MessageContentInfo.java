package com.melmelin.gtl.ui.entity;

import java.util.List;

/**
 * 消息内容
 */
public class MessageContentInfo {
    public List<MyCare> rows;


    public class MyCare{
        public String name;//名字
        public String bzxcs;//选由
        public String hyd;// 本周最高收益率
        public String fss;//粉丝
        public String tx;//头像
        public String ptspm;//实盘名次
        public String ptsyll;//实盘收益率
        public String jdcs;//交易次数
        public String tgid;//xiaoxi 推过id
        public String sjspm;//s虚拟名次
        public String sjsyll;//虚拟收益率
        public String ywbdmyd;//虚拟报单满意度


        public String ptsjb;//实盘名次
        public String hpl;//换铺仓比

        public String cyzgzh;//采用资格证号
        public String szjg;// 所在机构
    }
}
