/*
 * Adds a String total and a list of ChooseRow records to the inherited BaseModel status fields;
 * total is kept apart from rows.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class ChooseMoneyModel extends BaseModel {

    public String total;
    public List<ChooseRow> rows;

    /**
     * Inner, not static, so building one needs an enclosing ChooseMoneyModel; each of its eleven
     * fields is a String, null until set.
     */
    public class ChooseRow {

        public String jyxz;
        public String tcKsJjx;
        public String tcspje;
        public String zcKtSj;
        public String zjSyQx;
        public String tcNum;
        public String id;
        public String tcName;
        public String tcKsPcx;
        public String glfSq;
        public String tcBzj;
    }
}
