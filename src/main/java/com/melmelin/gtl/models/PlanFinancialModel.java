package com.melmelin.gtl.models;

import java.util.List;

/**
 * 功能描述：理财计划的信息
 */

public class PlanFinancialModel extends BaseModel {

    /**
     * Inner non-static class rows; state and status are separate code fields.
     */
    public List<PlanFinancial> rows ;
    public class PlanFinancial {
        public String  id             ;//编号
        public String  userId         ;//用户id
        public String  userName       ;//用户名称
        public String  yhtx           ;//用户头像
        public String  jgmc           ;//机构名称
        public String  jhbt           ;//计划标题
        public String  jhjj           ;//计划简介
        public String  yjsyl          ;//预计收益率
        public String  jhqdsj         ;//计划起点时间
        public String  jzsssj         ;//计划截止时间
        public String  yjzsx          ;//计划最少金额
        public String  fwf            ;//预计服务费
        public String  fssj           ;//计划创建时间
        /**
         * state is the backend switch (0 or 1), while status is the plan outcome (0 to 3).
         */
        public String  state          ;//状态 0,后台禁用,1,后台启用
        public String  status         ;//状态：0，取消，1，计划中2，计划成功3，计划失败
        public String  jhwjrq         ;//计划完结日期
    }
}
