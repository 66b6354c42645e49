package com.melmelin.gtl.models;

/**
 * 功能描述：注册接口数据模型
 */

public class RegisterModel extends BaseModel {
    //不需要实体类，只需要知道errorCode即可

}
