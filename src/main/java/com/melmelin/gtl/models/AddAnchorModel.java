/*
 * Carries a requestId and one ResultBean of host fields on top of the status fields and the
 * isSuccess check inherited from BaseModel.
 */
package com.melmelin.gtl.models;

public class AddAnchorModel extends BaseModel {

    public String requestId;
    public ResultBean result;

    /**
     * Static nested, so it can be built without an AddAnchorModel; the int fields hsotReplay,
     * hsotAsk and hostCare read 0 when never set, while every String field reads null.
     */
    public static class ResultBean {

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
        public String todayPoint;
        public String hostStype;
        public String lookNum;
        public String hostStartTime;
        public String hostEndTime;
        public String reigstTime;
        public String hostLevel;
        public int hostCare;
        public String chatHouseId;
        public String isCare;
        public String hostStatus;
    }
}
