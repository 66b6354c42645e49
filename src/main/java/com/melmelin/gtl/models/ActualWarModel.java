/*
 * Response wrapper holding a result code, error text and a ShowapiResBodyModel body.
 */
package com.melmelin.gtl.models;

public class ActualWarModel {
    public int showapi_res_code;
    public String showapi_res_error;
    public ShowapiResBodyModel showapi_res_body;
}
