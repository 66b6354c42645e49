/*
 * Adds a single String filename to the inherited BaseModel members.
 */
package com.melmelin.gtl.models;

public class Updateurl extends BaseModel {
    public String filename;

}
