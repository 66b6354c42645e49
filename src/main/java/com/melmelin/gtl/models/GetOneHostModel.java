/*
 * Carries a requestId and one ResultEntity of host fields beside the status fields and isSuccess
 * check inherited from BaseModel.
 */
package com.melmelin.gtl.models;

public class GetOneHostModel extends BaseModel{

    public String requestId;
    public ResultEntity result;

    /**
     * The ints hsotReplay, hsotAsk, hostCare and lookNum read 0 when unset; lookNum is an int here
     * but a String in AddAnchorModel.ResultBean, so values cannot be copied between the two
     * directly.
     */
    public static class ResultEntity {

        public String id;
        public String userId;
        public String hostHomeName;
        public String hostName;
        public String hostImage;
        public String hostNickname;
        public String hostIntroduction;
        public String homeLable;
        public int hsotReplay;
        public int hsotAsk;
        public String hostStypeName;
        public String hostStype;
        public String hostStartTime;
        public String hostEndTime;
        public String reigstTime;
        public String hostLevel;
        public String hostStatus;
        public int hostCare;
        public int lookNum;
    }
}
