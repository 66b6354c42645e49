/*
 * Holds a gallery-type response: the request identifier and a list of entries with string ID,
 * image and name.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 * 功能描述：展示画廊 类型模型
 */

public class LiveGalleryTypeModel extends BaseModel {

    public String requestId;
    public List<ResultBean> result;

    public static class ResultBean {

        public String typeID;
        public String typeImage;
        public String typeName;
    }


}
