/*
 * Adds a list of BiSaiBoMing rows to the inherited BaseModel status fields.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class BiSaiModel extends BaseModel {


    public List<BiSaiBoMing> rows;

    /**
     * Static nested, so rows can be created without a BiSaiModel; all eleven fields are Strings,
     * null until set.
     */
    public static class BiSaiBoMing {

        public String jsRq;
        public String sjSxf;
        public String swGx;
        public String userName;
        public String sjId;
        public String sjName;
        public String bmSj;
        public String userId;
        public String id;
        public String syl;
        public String dqJb;
    }
}
