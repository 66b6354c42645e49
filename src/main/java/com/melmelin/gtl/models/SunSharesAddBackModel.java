/*
 * Adds only a String id to the inherited BaseModel members.
 */
package com.melmelin.gtl.models;

public class SunSharesAddBackModel extends BaseModel {
    public String id;
}
