/*
 * Holds a rows list of ZhiBan entries, each made of seventeen String fields, so even age is held
 * as text.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class ZhiBanMOdel extends BaseModel {
    public List<ZhiBan> rows;
    /**
     * This is a non-static inner class, so instances made with new need an enclosing ZhiBanMOdel.
     */
    public class ZhiBan{
        public String addr;
        public String addtime;
        public String age;
        public String btgly;
        public String cynx;
        public String cyzgh;
        public String dq;
        public String id;
        public String iszb;
        public String phone;
        public String realname;
        public String sex;
        public String sfzh;
        public String status;
        public String szjg;
        public String userid;
        public String username;
    }
}
