/*
 * Adds a list of static Rows records, five String fields each, to the inherited BaseModel status
 * fields.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class InjifenModel extends BaseModel {

    public List<Rows> rows;
    public static class Rows {
        public String id;
        public String wzid;
        public String xftime;
        public String reason;
        public String sl;
    }
}
