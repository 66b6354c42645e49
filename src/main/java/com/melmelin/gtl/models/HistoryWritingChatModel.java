/*
 * Carries a requestId and a list of ResultEntity records, thirteen String fields each, beside the
 * inherited BaseModel status fields.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class HistoryWritingChatModel extends BaseModel {

    public String requestId;
    public List<ResultEntity> result;

    /**
     * Static nested, so it can be built alone; each field stays null until set.
     */
    public static class ResultEntity {

        public String id;
        public String date;
        public String msg;
        public String url;
        public String timeStamps;
        public String hours;
        public String type;
        public String created;
        public String modified;
        public String fromHost;
        public String toPerson;
        public String message_type;
        public String chat_type;
    }
}
