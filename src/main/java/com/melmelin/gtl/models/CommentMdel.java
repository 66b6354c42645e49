/*
 * Redeclared errorCode and errorMsg hide BaseModel's; inherited isSuccess still reads
 * BaseModel.errorCode.
 */
package com.melmelin.gtl.models;

public class CommentMdel extends BaseModel {

    public String errorCode;
    public String errorMsg;

}
