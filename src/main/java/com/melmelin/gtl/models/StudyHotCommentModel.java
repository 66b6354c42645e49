/*
 * Nests comments two levels deep, because each Row in rows holds its own fields plus a plpl list
 * of PingLunDePingLun entries.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class StudyHotCommentModel extends BaseModel {
    public List<Row> rows;

    public class Row{
        public String content;
        public String plcs;
        public String nickname;
        public String plid;
        public String time;
        public String tx;
        public String userid;
        public String zan;
        /**
         * A Row built without nested entries keeps this null rather than an empty list.
         */
        public List<PingLunDePingLun> plpl;
    }
    public class PingLunDePingLun{
        public String content;
        public String id;
        public String plid;
        public String plsl;
        public String pltime;
        public String tucao;
        public String userid;
        public String username;
        public String usertx;
        public String zan;
    }
}
