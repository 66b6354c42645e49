/*
 * Holds a list of ask entries, each pairing a user's question with the host's reply. The ask and
 * the reply each carry separate YMD and HMS string fields. Entries are Serializable, so one entry
 * can be serialized on its own.
 */
package com.melmelin.gtl.models;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：预约信息列表---实体类
 */

public class LiveLikeAskModel extends BaseModel {

    public String requestId;
    public List<ResultBean> result;

    public static class ResultBean implements Serializable{

        public String askDescription;
        public String askHMS;
        public String askId;
        public String askMark;
        public String askTitle;
        public String askYMD;
        public String chatHouseId;
        public String hostId;
        public String hostImage;
        public String hostNickname;
        public String replayContent;
        public String replayHMS;
        public String replayYMD;
        public String userId;
        public String userIamge;
        public String userNickname;
    }
}
