/*
 * Adds an int total and a list of Model rows to BaseModel; total defaults to 0 and is set apart
 * from rows, so it need not equal rows.size().
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 *我的持仓
 */

public class GpccListModel extends BaseModel {


    public int total;
    public List<Model> rows;

    /**
     * Inner, not static, so it needs an enclosing GpccListModel; all eight fields are Strings.
     */
    public class Model {

        public String ccsl;
        public String gpcbj;
        public String kysl;
        public String zqdm;
        public String mccbj;
        public String mcyke;
        public String zqname;
        public String mcsl;
    }
}
