/*
 * Wraps a list of Article rows, all String fields, around the inherited BaseModel status fields.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class ArticleModel extends BaseModel {

    public List<Article> rows;

    /**
     * Inner, not static, so it needs an enclosing ArticleModel to be created in code.
     */
    public class Article {
        public String tgid;
        public String title;
        public String content;

        public String add_time;
        public String image;
        public String author;
        public String jf;
        public String tucao;
        public String tgdjid;
        public String zan;
        public String gmcs;
        public String plsl;
        public String hpl;
    }
}
