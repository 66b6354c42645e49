/*
 * Pairs an int total with a rows list of static RowsEntity entries, and sjspm_b is the only int
 * field in an entry.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class SjsPmModel extends BaseModel {

    public int total;
    public List<RowsEntity> rows;

    public static class RowsEntity {

        public String sjsjb;
        public String duanWei;
        public String userid;
        public String ss;
        public int sjspm_b;
        public String nickname;
    }
}
