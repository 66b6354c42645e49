/*
 * A paged list with an int total and rows of Model entries, each holding five String fields, among
 * them zqdm and zqname.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class ZxgLbModel extends BaseModel {

    public int total;
    public List<Model> rows;

    public class Model {

        public String zqdm;
        public String id;
        public String zqname;
        public String userid;
        public String zxTime;
    }
}
