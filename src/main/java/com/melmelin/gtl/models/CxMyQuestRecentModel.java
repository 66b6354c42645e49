/*
 * Wraps a list of CxMyQuestRecent rows around the inherited BaseModel status fields; each row
 * repeats the twenty-two fields of AnswerQuestionsListModel.Questions and adds one more.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 * 对勉强活动-我的提问-我的查询
 * 最新已解决的提问
 */

public class CxMyQuestRecentModel extends BaseModel {

    public List<CxMyQuestRecent> rows;

    /**
     * An unrelated type to AnswerQuestionsListModel.Questions despite the shared field names, so
     * one cannot be assigned to the other; as an inner class it needs an enclosing model to be
     * created.
     */
    public class CxMyQuestRecent {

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

        //我的查询 isPj
        public String isPj;
    }
}
