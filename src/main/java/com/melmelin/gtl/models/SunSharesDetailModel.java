/*
 * A single flat record of fifteen String fields on top of BaseModel, where none is typed as a
 * number or date, so releaseTime is kept as text.
 */
package com.melmelin.gtl.models;

public class SunSharesDetailModel extends BaseModel {
    public String content;
    public String deleteReason;
    public String id;
    public String power;
    public String releaseTime;
    public String state;
    public String title;
    public String userId;
    public String userName;
    public String wzlx;
    public String gmCs;
    public String xhJf;
    public String tuCao;
    public String plsl;
    public String zan;
}
