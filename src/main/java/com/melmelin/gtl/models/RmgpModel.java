/*
 * Holds a paged list: an int total and rows each with zqname and zqdm strings.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 * 功能描述：获取热门股票
 */

public class RmgpModel extends BaseModel {
    public int total;
    public List<Model> rows;
    public class Model {
        public String zqname;
        public String zqdm;
    }

}
