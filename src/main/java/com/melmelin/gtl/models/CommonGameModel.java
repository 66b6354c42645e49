/*
 * Adds a list of CommonGame rows to the inherited BaseModel status fields; each row is an inner
 * class needing an enclosing model to be created.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class CommonGameModel extends BaseModel {


    public List<CommonGame> rows;

    public class CommonGame {

        public String mczj;
        public String wttime;
        public String bz;
        public String zqdm;
        public String wtsl;
        public String wtjg;
        public String cz;
        /**
         * The only int field in the row, so it reads 0 rather than null when unset.
         */
        public int cjsl;
        public String userid;
        public String mrlx;
        public String zqname;
        public String htbh;

        //买入额度
        public String mrzj;
        public String mcjg;
        public String mncpid;

        public String gdzh;
    }
}
