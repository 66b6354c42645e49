/*
 * Adds an int jifen, 0 when unset, and a userid String to BaseModel.
 */
package com.melmelin.gtl.models;

/**
 *积分查询Model
 */

public class JiFenChaXunModel extends BaseModel {
    public int jifen;
    public String userid;
}
