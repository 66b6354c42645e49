/*
 * Holds a host-information response: a list of host records, each nesting its own list of
 * chat-house records. Both nested types are static and Serializable, so a host record and its chat
 * houses serialize together as one object graph.
 */
package com.melmelin.gtl.models;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：获取主播信息的实体类
 */

public class LiveHostModel extends BaseModel {
    public String requestId;
    public List<Model> result;

    public static class Model implements Serializable{
        public String id;
        public String hostStatus;
        public String userId;
        public String hostImage;
        public String homeLable ;
        public String hostEndTime;
        public String lookNum;
        /**
         * hostCare, hsotReplay and hsotAsk are ints while the other counters here, such as
         * lookNum, are strings, so reading code must use the matching type.
         */
        public int hostCare;
        public String hostStartTime;
        public String hostStype;
        public int hsotReplay;
        public String hostNickname;
        public String reigstTime;
        public String todayPoint;
        public String hostIntroduction;
        public String hostLevel;
        public String isCare;
        public String hostName;
        public String hostHomeName;
        public int hsotAsk;
        public String chatHouseId;

        /**
         * Serializing a Model also serializes this list, so its elements must stay Serializable.
         */
        public List<ListChatHouseEntity> listChatHouse;
    }

    /**
     * maxusers, nper and visitCount are the only ints in a chat-house record; every other field is
     * a string.
     */
    public static class ListChatHouseEntity implements Serializable{
        public String createHours;
        public String createTime;
        public String description;
        public String endTime;
        public String hostId;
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
