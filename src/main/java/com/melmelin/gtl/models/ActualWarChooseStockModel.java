/*
 * Response wrapper holding a numeric result code, error text and a nested stock-list body.
 */
package com.melmelin.gtl.models;

public class ActualWarChooseStockModel {
    public int showapi_res_code;
    public String showapi_res_error;
    public ActualWarChooseStockResBodyModel showapi_res_body;
}
