/*
 * Holds a list of chat-house records whose fields match LiveHostModel.ListChatHouseEntity plus
 * hostImage. The two are separate types and cannot be assigned to each other, and these entries
 * are not Serializable.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 * 功能描述：直播间： 今天观点
 */

public class LiveTodayPointModel  extends BaseModel{

    public String requestId;
    public List<ResultBean> result;

    public static class ResultBean {

        public String createHours;
        public String createTime;
        public String description;
        public String endTime;
        public String hostId;
        public String hostImage;
        public String houseType;
        public String id;
        public int maxusers;
        public String name;
        public int nper;
        public String owner;
        public String startTime;
        public String todayPoint;
        public String updateTime;
        public int visitCount;
    }
}
