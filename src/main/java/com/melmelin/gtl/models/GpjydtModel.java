/*
 * Adds a list of Model rows, ten String fields each, to the inherited BaseModel status fields.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class GpjydtModel extends BaseModel{


    public List<Model> rows;

    /**
     * Inner, not static; constructing one needs an enclosing GpjydtModel, as in model.new Model().
     */
    public class Model {

        public String mrlx;
        public String tx;
        public String cjtime;
        public String cjsl;
        public String cz;
        public String jgmc;
        public String wtjg;
        public String wtsl;
        public String bz;
        public String username;
    }
}
