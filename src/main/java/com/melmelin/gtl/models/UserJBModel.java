/*
 * A flat BaseModel subtype of six String fields and the int jf, which defaults to 0.
 */
package com.melmelin.gtl.models;

public class UserJBModel extends BaseModel {
    public String tx;
    public String userid;
    public String ptsjb;
    public String sjsjb;
    public int jf;
    public String nickname;
    public String username;
}
