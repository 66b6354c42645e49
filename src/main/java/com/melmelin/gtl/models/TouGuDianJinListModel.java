/*
 * Holds a rows list of TouGu entries, and each entry is a flat set of fifteen String fields with
 * no nested types.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class TouGuDianJinListModel extends BaseModel {

    public List<TouGu> rows;

    /**
     * This is a non-static inner class, so instances made with new need an enclosing
     * TouGuDianJinListModel.
     */
    public class TouGu  {

        public String gmcs;
        public String add_time;
        public String title;
        public String zy;
        public String image;
        public String hpl;
        public String zan;
        public String plsl;
        public String tucao;
        public String tgdjid;
        public String content;
        public String tgid;
        public String author;
        public String isbuy;
        public String jf;
    }
}
