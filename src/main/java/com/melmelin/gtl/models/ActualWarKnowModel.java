/*
 * BaseModel response with a total count and a list of rows. Model is static, so rows can be built
 * without an outer instance.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class ActualWarKnowModel extends BaseModel {
    public int total;
    public List<Model> rows;

    public static class Model {
        public int type;
        public String content;
        public String id;
        public String title;
        public String jfxh;
    }
}
