/*
 * A flat BaseModel subtype of seven String fields, none of them typed as a number.
 */
package com.melmelin.gtl.models;

public class ZcslModel extends BaseModel {
    public String ysy;
    public String kyzc;
    public String zsz;
    public String zsy;
    public String zzc;
    public String ylv;
    public String pm;
}
