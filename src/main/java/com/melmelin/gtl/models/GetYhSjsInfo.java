/*
 * Adds dqBmsjs and dqsjs Strings to the inherited BaseModel status fields.
 */
package com.melmelin.gtl.models;

public class GetYhSjsInfo extends BaseModel {

    public String dqBmsjs;
    public String dqsjs;
}
