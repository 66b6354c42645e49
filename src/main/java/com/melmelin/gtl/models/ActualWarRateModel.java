/*
 * Adds a single name string to the fields inherited from BaseModel.
 */
package com.melmelin.gtl.models;

public class ActualWarRateModel extends BaseModel{
    public String name ;
}
