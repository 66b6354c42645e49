/*
 * Adds a list of Row records, eleven String fields each, to the inherited BaseModel status fields.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class FunListModel extends BaseModel{


    public List<Row> rows;

    /**
     * Non-static inner class; creating one in code needs an enclosing FunListModel instance.
     */
    public class Row {

        public String dzsqdj;
        public String dzfbtime;
        public String tgname;
        public String qublb;
        public String dzjfxh;
        public String dznr;
        public String images;
        public String plsl;
        public String gqbzy;
        public String id;
        public String dztitel;
    }
}
