/*
 * Adds one name string to the inherited BaseModel status fields and isSuccess check.
 */
package com.melmelin.gtl.models;

public class ChiCangModel extends BaseModel{

    public String name;

}
