/*
 * Adds a list of CxAnswerMustActNot rows, thirteen String fields each, to the inherited BaseModel
 * status fields and isSuccess check.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 * 对勉强活动-未解决
 */

public class CxAnswerMustActNotModel extends BaseModel {


    public List<CxAnswerMustActNot> rows;

    /**
     * Inner, not static: building one directly needs an enclosing CxAnswerMustActNotModel, as in
     * model.new CxAnswerMustActNot().
     */
    public class CxAnswerMustActNot {

        public String id;
        public String tx;
        public String fenLei;
        public String title;
        public String releaseContent;
        public String releaseTime;
        public String releaseIp;
        public String userId;
        public String state;
        public String tzgwId;
        public String deleteReason;
        public String releaseJf;
        public String userName;
    }
}
