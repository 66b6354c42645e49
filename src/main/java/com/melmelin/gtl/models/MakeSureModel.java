/*
 * Holds only a request identifier and error code and message strings, with no result payload, and
 * does not extend BaseModel.
 */
package com.melmelin.gtl.models;

/**
 * 功能描述：预约界面疑问提交
 */

public class MakeSureModel {
    public String requestId;
    public String errorCode;
    public String errorMessage;
}
