/*
 * Carries a requestId and a list of ResultEntity records beside the status fields and isSuccess
 * check inherited from BaseModel.
 */
package com.melmelin.gtl.models;

import java.io.Serializable;
import java.util.List;

public class HostBookingModel extends BaseModel {

    public String requestId;
    public List<ResultEntity> result;

    /**
     * Implements Serializable while the outer model does not; with no declared serialVersionUID,
     * adding or removing fields changes the computed one.
     */
    public static class ResultEntity implements Serializable {

        public String id;
        public String userName;
        public String hostNickname;
        public String userPhone;
        public String bookingContent;
        public String bookingPlace;
        public String userNickname;
        public String hostId;
        public String userId;
        public String bookingTime;
        public String hostImage;
        public String userImage;
    }
}
