/*
 * Adds a single sxfl String, null until set, to BaseModel.
 */
package com.melmelin.gtl.models;

/**
 * 获取本地参赛手续费率
 */

public class GetConfigureInfoModel extends BaseModel {

    public String sxfl;
}
