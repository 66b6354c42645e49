/*
 * Holds sent-gift records, each naming the gift, sender, receiver and a message, beside the
 * request identifier.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class LiveSendGiftModel extends BaseModel {

    public String requestId;
    public List<ResultBean> result;

    public static class ResultBean {

        /**
         * allPrice, giftNum and giftPrice are ints here, while LiveGiftModel keeps a price as a
         * double; nothing in this class derives allPrice from the other two.
         */
        public int allPrice;
        public String giftId;
        public String giftImage;
        public String giftName;
        public int giftNum;
        public int giftPrice;
        public String leaveMessage;
        public String receivedUserId;
        public String receivedUserName;
        public String sendGiftId;
        public String sendTime;
        public String sendUserID;
        public String sendUserImage;
        public String sendUserNmae;
    }
}
