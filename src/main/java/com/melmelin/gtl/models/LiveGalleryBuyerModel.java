/*
 * Carries a requestId and a list of ResultBean records beside the status fields and isSuccess
 * check inherited from BaseModel.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class LiveGalleryBuyerModel extends BaseModel {

    public String requestId;
    public List<ResultBean> result;

    /**
     * Static nested, so it can be built alone; jyz and jifen are ints reading 0 when unset, every
     * other field a String.
     */
    public static class ResultBean {

        public String id;
        public String name;
        public String status;
        public int jyz;
        public String level;
        public String buyTime;
        public int jifen;
        public String pwd;
        public String nickname;
        public String zctime;
        public String yue;
        public String tx;
        public String loginip;
        public String logintime;
        public String registrationId;
        public String phone;
        public String yhyx;
        public String im_password;
        public String im_username;

        /**
         * Belongs to ResultBean and is separate from the usertype each LiveGalleryBuyerModel
         * inherits from BaseModel, so setting one leaves the other unchanged.
         */
        public String usertype;
        public String zsname;
        public String sjsjb;
        public String ptsjb;
    }
}
