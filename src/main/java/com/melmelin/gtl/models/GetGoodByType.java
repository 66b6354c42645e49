/*
 * Standalone holder, not a BaseModel, pairing error strings with a goods list of static ListEntity
 * records whose four fields are Strings.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class GetGoodByType {

    public String errorMsg;
    public String errorCode;
    public List<ListEntity> goods;

    public static class ListEntity {

        public String goodsPictures;
        public String goodsNum;
        public String id;
        public String goodsName;
    }
}
