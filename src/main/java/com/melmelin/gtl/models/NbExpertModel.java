/*
 * Holds a paged list of rows with an int total; every row field, such as zqdm, cjsl and cjjg, is a
 * string, and iscare is a string rather than a boolean.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 * 功能描述：赛事的实体类
 */

public class NbExpertModel extends BaseModel {

    public int total;
    public List<RowsEntity> rows;
    public static class RowsEntity {
        public String zqdm;
        public String sjbrsy;
        public String cjtime;
        public String iscare;
        public String sjid;
        public String tx;
        public String zqname;
        public String userid;
        public String cjsl;
        public String cjjg;
        public String gzd;
        public String nickname;
        public String cz;
    }

}
