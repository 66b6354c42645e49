/*
 * A paged list with an int total and rows of Model entries, each made of eleven String fields with
 * no nested types.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class ZbTgListModel extends BaseModel {

    public int total;
    public List<Model> rows;

    public class Model {

        public String name;
        public String tgid;
        public String ptsjb;
        public String fss;
        public String khdz;
        public String szjg;
        public String sjspm;
        public String cyzgzh;
        public String tx;
        public String sjsyll;
        public String tgqm;
    }
}
