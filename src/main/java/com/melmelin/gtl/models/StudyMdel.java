/*
 * Holds a rows list of Row entries whose fields are all Strings except the int plsl, which
 * defaults to 0.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class StudyMdel extends BaseModel {
    public List<Row> rows;
    public class Row{
        public String gxtfbtime;
        public String gxtfbz;
        public String gxtfl;
        public String gxtnr;
        public String gxttitel;
        public String gxtzy;
        public String id;
        public String images;
        public int plsl;
    }
}
