/*
 * Standalone holder, not a BaseModel and without isSuccess, keeping errorCode, errorMsg and seven
 * other values as Strings.
 */
package com.melmelin.gtl.models;

public class ChiCangZongZiCanModel {

    public String errorCode;
    public String errorMsg;
    public String zzc;
    public String pm;
    public String kyzc;
    public String zsz;
    public String ysy;
    public String ylv;
    public String zsy;
}
