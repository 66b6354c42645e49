/*
 * Adds a list of JinNang rows, four String fields each, to BaseModel; each row, being an inner
 * class, needs an enclosing model to be created.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class JinNangModel extends BaseModel {

    public List<JinNang> rows;

    public class JinNang {
        public String id;
        public String title;
        public String jfxh;
        public String content;
    }
}
