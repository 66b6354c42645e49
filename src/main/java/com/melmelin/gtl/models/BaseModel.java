/*
 * Base for the response models in this package: status and user-type strings plus a success check
 * that subclasses inherit.
 */
package com.melmelin.gtl.models;


public class BaseModel {

    //用户信息的基本判断字段
    //0 证券
    //1 第三方
    //2 高手
    //3 普通人
    public String usertype;
    public String pdzt;

    public String errorCode;
    public String errorMessage;

    public String errorMsg;

    //产品主页开关
    public String tjgg;


    /**
     * True only for errorCode exactly "0"; null, "00" or " 0" give false.
     */
    public boolean isSuccess() {
        return ("0").equals(errorCode);
    }
}
