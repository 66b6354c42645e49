/*
 * Holds the response to a reply: one result object rather than a list, with ask and host
 * identifiers, reply content and its date and time strings.
 */
package com.melmelin.gtl.models;

/**
 * 功能描述：直接回复预测
 */

public class LiveReplayModel extends BaseModel {

    public String requestId;
    public ResultBean result;

    public static class ResultBean {

        public String askId;
        public String hostId;
        public String hostImage;
        public String hostNickname;
        public String id;
        public String replayContent;
        public String replayHMS;
        public String replayYMD;
    }
}
