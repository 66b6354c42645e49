/*
 * Holds a rows list of SeasonGame entries on top of the inherited BaseModel members, and rows
 * stays null until something assigns it.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class SeasonGameModel extends BaseModel {
    public List<SeasonGame> rows;
    public class SeasonGame{
        public String bz;
        /**
         * This is the entry's only numeric field, so it defaults to 0, while the String fields
         * default to null.
         */
        public int cjsl;
        public String cz;
        public String gdzh;
        public String htbh;
        public String mcjg;
        public String mczj;
        public String mncpid;
        public String mrlx;
        public String mrzj;
        public String userid;
        public String wtjg;
        public String wtsl;
        public String wttime;
        public String zqdm;
        public String zqname;
    }
}
