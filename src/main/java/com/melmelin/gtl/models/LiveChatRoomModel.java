/*
 * Carries a requestId and one ResultEntity, which holds an int count, a startTime and a list of
 * ListRoomEntity records, beside the inherited BaseModel status fields.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class LiveChatRoomModel extends BaseModel {

    public String requestId;
    public ResultEntity result;

    /**
     * count is an int set apart from listRoom, so it need not match listRoom.size(); listRoom is
     * null until assigned.
     */
    public static class ResultEntity {

        public int count;
        public String startTime;
        public List<ListRoomEntity> listRoom;
    }

    /**
     * Nested in LiveChatRoomModel itself, not in ResultEntity, so it is named
     * LiveChatRoomModel.ListRoomEntity; maxusers, visitCount and nper read 0 when unset.
     */
    public static class ListRoomEntity {

        public String id;
        public String owner;
        public String name;
        public String description;
        public int maxusers;
        public int visitCount;
        public String hostId;
        public String createTime;
        public int nper;
        public String createHours;
        public String endTime;
        public String startTime;
        public String updateTime;
        public String audioId;
        public String interactiveId;
    }
}
