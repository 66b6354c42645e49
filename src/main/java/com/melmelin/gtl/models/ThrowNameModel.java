/*
 * A flat record of seventeen String fields on top of BaseModel, so sjspm is text here, whereas
 * SjsPmModel types sjspm_b as an int.
 */
package com.melmelin.gtl.models;

public class ThrowNameModel extends BaseModel {

    public String sjspm;
    public String sjsyll;
    public String hpl;
    public String hyd;
    public String tx;
    public String jdcs;
    public String ptsjb;
    public String fss;
    public String ywbdmyd;
    public String isgz;
    public String ptsyll;
    public String szjg;
    public String tgid;
    public String cyzgzh;
    public String bzxcs;
    public String name;
    public String ptspm;
}
