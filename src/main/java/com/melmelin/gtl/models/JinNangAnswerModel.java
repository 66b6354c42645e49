/*
 * Adds a list of JinNangAnswer rows and a total to the inherited BaseModel status fields.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class JinNangAnswerModel extends BaseModel {

    public List<JinNangAnswer> rows;
    /**
     * A String here, so it reads null rather than 0 when unset, unlike the int totals elsewhere.
     */
    public String total;

    /**
     * Inner, not static, so creating one needs an enclosing JinNangAnswerModel.
     */
    public class JinNangAnswer {
        public String id;
        public String title;
        public String content;
        public String twtime;
        public String twcontent;
        public String hdry;
        public String hdryid;
        public String hdcontent;
        public String userid;
        public String hdtime;
    }

}
