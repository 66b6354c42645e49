/*
 * Holds one ranking row of string fields; gzd alone is an int, unlike the string gzd in
 * RankingModel's entries.
 */
package com.melmelin.gtl.models;

public class RankingListItemModel {
    public String userid;
    public String sjsy;
    public String sjzsy;
    public String sjbysy;
    public String sjbrsy;
    public String sjbzsy;
    public String sjid;
    public String tx;
    public int gzd;
    public String iscare;
    public String username;
}
