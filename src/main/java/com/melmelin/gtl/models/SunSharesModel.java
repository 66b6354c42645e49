/*
 * A paged list of an int total plus rows of Model entries that repeat most SunSharesDetailModel
 * fields, leave out wzlx, and add images, tx and zy.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class SunSharesModel extends BaseModel {
    public int total;
    public List<Model> rows;
    /**
     * This is a non-static inner class, so code that creates one with new needs an enclosing
     * SunSharesModel.
     */
    public class Model{
        public String content;
        public String deleteReason;
        public String id;
        public String power;
        public String releaseTime;
        public String state;
        public String title;
        public String userId;
        public String userName;
        public String gmCs;
        public String images;
        public String tx;
        public String zy;
        public String xhJf;
        public String tuCao;
        public String plsl;
        public String zan;
    }
}
