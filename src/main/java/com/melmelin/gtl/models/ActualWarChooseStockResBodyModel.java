/*
 * Result code plus a list of stocks. Model is non-static, so each instance needs an enclosing
 * body.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class ActualWarChooseStockResBodyModel {
    public int ret_code;
    public List<Model> list;

    public class Model {
        public String code;
        public String industry;
        public String market;
        public String name;
    }
}
