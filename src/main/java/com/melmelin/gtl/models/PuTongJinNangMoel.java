/*
 * Holds rows of entries, each with id, content, title, a time and string jfxh and isbuy values.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 * 功能描述：用户查看普通锦囊的数据模型
 */

public class PuTongJinNangMoel extends BaseModel {
    public List<PuTongJinNang> rows;
    public class PuTongJinNang {
        public String id;      //标识
        public String content; // 内容
        public String title;   // 标题
        public String fbtime;  //发布时间
        public String jfxh;    //积分需求
        /**
         * isbuy is a string, not a boolean, so callers compare its text.
         */
        public String isbuy;   //是否购买
    }
}
