/*
 * Holds a list of reply rows, each a bag of String fields, beside the inherited BaseModel status
 * fields and isSuccess check.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 * 对勉强活动-我发帖的回复
 */

public class AnswerMustActRecentlyModel extends BaseModel {

    public List<AnswerMustActRecently> rows;

    /**
     * Non-static inner class, so code that builds a row itself needs an enclosing model, as in
     * model.new AnswerMustActRecently(); each field stays null until assigned.
     */
    public class AnswerMustActRecently {

        public String hfrtx;
        public String fenLei;
        public String title;
        public String releaseContent;
        public String releaseTime;
        public String releaseIp;
        public String userId;
        public String state;
        public String userName;
        public String questionId;

        public String id;

        public String deleteReason;
        public String replyType;
        public String twcontent;
        public String twTime;
        public String twName;
        public String ywbdJfId;
        public String ywbdJfJfS;
        public String ywbdJfMyd;
    }
}
