package com.melmelin.gtl.models;

/**
 * 功能描述：获取用户进行的比赛
 */

public class MnSjZdListModel extends BaseModel {
}
