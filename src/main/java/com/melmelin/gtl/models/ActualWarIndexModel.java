/*
 * Response wrapper holding a result code, error text and an index-list body.
 */
package com.melmelin.gtl.models;

public class ActualWarIndexModel {
    public int showapi_res_code;
    public String showapi_res_error;
    public ActualWarIndexResBodyModel showapi_res_body;
}
