/*
 * Holds a match list: an int total, error code and message strings, and rows of string fields. It
 * carries its own error fields instead of extending BaseModel.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 * 功能描述：模拟赛比赛列表数据模型
 */

public class MoniBisaiBiaolieModel {

    public int total;
    public String errorCode;
    public String errorMsg;
    public List<RowsEntity> rows;

    public class RowsEntity {
        public String id;
        public String bmsl;
        public String chuShi;
        public String fmtp;
        public String sjName;
        public String sjYhsl;
        public String sjSxfl;
        public String sjBeginTime;
        public String sjEndTime;
        public String sjDwJl;
    }
}
