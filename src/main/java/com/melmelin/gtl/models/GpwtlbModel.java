/*
 * Adds an int total and a list of Model rows to BaseModel; total is not derived from rows and
 * stays 0 unless set.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class GpwtlbModel extends BaseModel{


    public int total;
    public List<Model> rows;

    /**
     * Non-static inner class with nine String fields, needing an enclosing GpwtlbModel when
     * created.
     */
    public class Model {

        public String mrlx;
        public String zqname;
        public String wttime;
        public String cz;
        public String zqdm;
        public String wtjg;
        public String cjsl;
        public String bz;
        public String wtsl;
    }
}
