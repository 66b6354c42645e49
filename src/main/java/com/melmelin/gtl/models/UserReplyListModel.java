/*
 * A paged list on BaseStringCodeModel, made of an int total plus rows of static RowsEntity records
 * built only from String fields such as questionId and replyType.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class UserReplyListModel extends BaseStringCodeModel {

    public int total;
    public List<RowsEntity> rows;

    public static class RowsEntity {

        public String userId;
        public String deleteReason;
        public String releaseIp;
        public String userName;
        public String id;
        public String releaseTime;
        public String releaseContent;
        public String questionId;
        public String state;
        public String replyType;
        public String hfrtx;
    }
}
