/*
 * Holds a list of Questions rows, twenty-two String fields each, beside the status fields and
 * isSuccess check inherited from BaseModel.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 * 对勉强活动-我回复的列表
 */

public class AnswerQuestionsListModel extends BaseModel {

    public List<Questions> rows;

    /**
     * Non-static inner class: constructing one directly needs an enclosing
     * AnswerQuestionsListModel instance, and each field is null until set.
     */
    public class Questions {

        public String id;
        public String twId;
        public String title;
        public String hfId;
        public String fenLei;
        public String releaseContent;
        public String releaseTime;
        public String hfsj;
        public String releaseJf;
        public String releaseIp;
        public String deleteReason;
        public String scyy;
        public String userId;
        public String state;
        public String userName;
        public String hfrId;
        public String hfrXm;
        public String hfrtx;
        public String hfnr;
        public String hfzt;
        public String hfIp;
        public String hflx;
    }
}
