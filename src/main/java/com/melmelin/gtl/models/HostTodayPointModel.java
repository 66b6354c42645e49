/*
 * Carries a requestId and a list of ResultEntity records beside the status fields and isSuccess
 * check inherited from BaseModel.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class HostTodayPointModel extends BaseModel {

    public String requestId;
    public List<ResultEntity> result;

    /**
     * Static nested; maxusers, visitCount and nper are ints reading 0 when unset, the remaining
     * thirteen fields are Strings reading null.
     */
    public static class ResultEntity {

        public String id;
        public String owner;
        public String name;
        public String description;
        public int maxusers;
        public int visitCount;
        public String hostImage;
        public String hostId;
        public String createTime;
        public String houseType;
        public int nper;
        public String createHours;
        public String endTime;
        public String startTime;
        public String updateTime;
        public String todayPoint;
    }
}
