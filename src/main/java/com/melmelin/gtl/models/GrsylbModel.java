/*
 * Combines one GrinfoEntity, an int total and a list of RowsEntity records with the inherited
 * BaseModel status fields.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class GrsylbModel extends BaseModel{


    public GrinfoEntity grinfo;
    public int total;
    public List<RowsEntity> rows;

    public static class RowsEntity {

        public String sjname;
        public String rsy;
        public String jstime;
        public String zsy;
        public String ysy;
    }

    /**
     * Static nested like RowsEntity, so both can be built without a GrsylbModel; grinfo is null
     * until assigned.
     */
    public static class GrinfoEntity {

        public String szjg;
        public String ptsjb;
        public String userid;
        public String sjsjb;
        public String tx;
        public String username;
    }
}
