/*
 * Adds a list of Model rows, nine String fields each, to the inherited BaseModel status fields.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class FtgCareListModel extends BaseModel{

    public List<Model> rows;

    /**
     * Inner, not static, so constructing one needs an enclosing FtgCareListModel.
     */
    public class Model {
        public String sjbzsy;
        public String sjzsy;
        public String ftgnickname;
        public String gzd;
        public String sjbrsy;
        public String ftguserid;
        public String tx;
        public String sjbysy;
        public String sjid;
    }
}
