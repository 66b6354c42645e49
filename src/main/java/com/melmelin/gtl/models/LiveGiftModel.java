/*
 * Holds a gift list whose entries have string ID, image and name and a double price.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 * 功能描述：获取礼物的实体类
 */

public class LiveGiftModel extends BaseModel {

    public List<Model> result;

    /**
     * Model is a non-static inner class, so each instance belongs to an enclosing LiveGiftModel.
     */
    public class Model {
        public String giftID;
        public double giftPrice;
        public String giftImage;
        public String giftName;
    }


}
