/*
 * Carries a requestId and a list of static ResultEntity pairs, hostTypeID and hostTypeName, beside
 * the inherited BaseModel status fields.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class GetAllTypeModel extends BaseModel {

    public String requestId;
    public List<ResultEntity> result;

    public static class ResultEntity {

        public String hostTypeID;
        public String hostTypeName;
    }
}
