/*
 * Adds count and zqdm, both Strings, to the inherited BaseModel status fields.
 */
package com.melmelin.gtl.models;

public class DqcgzsModel extends BaseModel {

    public String count;
    public String zqdm;
}
