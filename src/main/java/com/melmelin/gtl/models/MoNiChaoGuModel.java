package com.melmelin.gtl.models;

/**
 * 功能描述：获取虚拟币数量 数据模型
 */

public class MoNiChaoGuModel extends BaseModel {
    /*"qian": 金钱数*/
    public String qian;
}
