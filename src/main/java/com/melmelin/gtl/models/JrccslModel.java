/*
 * Adds a single count String, null when unset, to the inherited BaseModel status fields.
 */
package com.melmelin.gtl.models;

public class JrccslModel extends BaseModel{

    public String count;
}
