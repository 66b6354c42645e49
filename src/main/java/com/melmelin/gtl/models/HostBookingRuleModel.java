/*
 * Carries a requestId and one ResultEntity beside the status fields inherited from BaseModel.
 */
package com.melmelin.gtl.models;

import java.io.Serializable;

public class HostBookingRuleModel extends BaseModel{

    public String requestId;
    public ResultEntity result;

    /**
     * Serializable with only String fields; no serialVersionUID is declared, so field changes
     * alter the computed one.
     */
    public static class ResultEntity implements Serializable {

        public String bookPlace;
        public String bookPrice;
        public String bookTalkRange;
        public String bookTime;
        public String id;
        public String makeTime;
        public String hostId;
        public String updateTime;
    }
}
