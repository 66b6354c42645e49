/*
 * Flat set of String fields from id to sjDwJl, each null until assigned, plus the inherited
 * BaseModel status check.
 */
package com.melmelin.gtl.models;

public class BisaiInfoModel extends BaseModel {

    public String id;
    public String sjBeginTime;
    public String sjEndTime;
    public String sjName;
    public String url;
    public String sjSxfl;
    public String chuShi;
    public String sjYhsl;
    public String sjDwJl;

}
