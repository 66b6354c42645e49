package com.melmelin.gtl.models;

/**
 * 功能描述：获取当日未成交的总额
 */

public class MrWcjzcModel extends BaseModel {
    /*"djzc": 资产数*/
    public String djzc;
}
