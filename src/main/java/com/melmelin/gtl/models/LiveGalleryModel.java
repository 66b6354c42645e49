/*
 * Holds a parsed gallery-list response: a request identifier plus a list of box entries whose
 * every field, including prices, counts and times, is kept as text. Entries are Serializable, so a
 * single entry can go through Java serialization on its own.
 */
package com.melmelin.gtl.models;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：直播间部分--- 展示画廊的实体类
 */

public class LiveGalleryModel extends BaseModel {

    public String requestId;
    public List<ResultEntity> result;

    public static class ResultEntity implements Serializable{

        public String boxDiscountPrice;
        public String boxHome;
        public String boxHostID;
        public String boxID;
        public String boxIntroduction;
        public String boxMaxNum;
        public String boxPrice;
        public String boxServiceBeginTime;
        public String boxServiceEndTime;
        public String boxTitle;
        public String boxType;
        public String boxTypeName;
        public String buyTime;
        public String hostMainNickname;
        public String isBuy;
        public String releaseTime;
        public String updateTime;
        /**
         * isLate starts as "1", so an entry built through its constructor carries "1" until
         * something assigns the field.
         */
        public String isLate = "1";
    }

}
