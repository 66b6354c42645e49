/*
 * Adds a list of ChooseMoneyShipanLog rows, six String fields each, to the inherited BaseModel
 * status fields.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class ChooseMoneyShipanLogModel extends BaseModel {


    public List<ChooseMoneyShipanLog> rows;

    /**
     * Non-static inner class, needing an enclosing model instance when constructed in code.
     */
    public class ChooseMoneyShipanLog {

        public String shzt;
        public String sqtime;
        public String bzj;
        public String tcname;
        public String glfsq;
        public String sqtcid;
    }
}
