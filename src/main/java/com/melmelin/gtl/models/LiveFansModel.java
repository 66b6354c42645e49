/*
 * Carries a requestId and one ResultEntity holding an int count and a list of ListEntity records
 * beside the inherited BaseModel status fields.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class LiveFansModel extends BaseModel {

    public String requestId;
    public ResultEntity result;

    public static class ResultEntity {

        public int count;
        public List<ListEntity> list;

        /**
         * Nested inside ResultEntity, so its full name is LiveFansModel.ResultEntity.ListEntity;
         * giftAllNum and giftAllPrice are ints reading 0 when unset.
         */
        public static class ListEntity {

            public int giftAllNum;
            public String hostID;
            public String id;
            public String sendUserNmae;
            public int giftAllPrice;
            public String sendUserID;
            public String sendUserImage;
        }
    }
}
