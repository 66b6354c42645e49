/*
 * Adds a name field to the fields inherited from BaseModel.
 */
package com.melmelin.gtl.models;

public class ActualWarHotModel extends BaseModel {
    public String name;
}
