/*
 * Standalone holder, not a BaseModel, with error strings and a goodType list of static ListEntity
 * records holding typeNme and id.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class GetGoodType {

    public String errorMsg;
    public String errorCode;
    public List<ListEntity> goodType;

    public static class ListEntity {

        public String typeNme;
        public String id;
    }
}
