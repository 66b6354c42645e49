/*
 * BaseModel subclass holding one record as twelve String fields, from id to add_time, each null
 * until set.
 */
package com.melmelin.gtl.models;

public class CommentPaperModel extends BaseModel {
    public String id;
    public String tgid;
    public String title;
    public String author;
    public String content;
    public String zan;
    public String image;
    public String hpl;
    public String tucao;
    public String plsl;
    public String gmcs;
    public String add_time;

}
