/*
 * Carries a requestId and a list of ResultEntity records beside the status fields and isSuccess
 * check inherited from BaseModel.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class HistoryVoiceChatModel extends BaseModel {

    public String requestId;
    public List<ResultEntity> result;

    /**
     * Static nested, so records can be created without a HistoryVoiceChatModel; all fields but
     * length are Strings.
     */
    public static class ResultEntity {

        public String id;
        public String date;
        public String fileName;
        public String timeStamps;
        public String hours;
        public String type;
        public String time;
        /**
         * The record's only int, reading 0 when unset.
         */
        public int length;
        public String secret;
        public String url;
        public String file_length;
        public String created;
        public String modified;
        public String fromHost;
        public String toPerson;
        public String message_type;
        public String chat_type;
        public String integral;
    }
}
