/*
 * Holds an order-creation response with string error fields and one Result object; integralCount
 * is Result's only int field, every other one a string.
 */
package com.melmelin.gtl.models;

/**
 * 功能描述：生成订单的实体类
 */

public class OrderMidel {

    public String requestId;
    public String errorCode;
    public String errorMessage;
    public Result result;

    public static class Result {
        public String orderId;
        public String userid;
        public String payStatus;
        public int integralCount;
        public String orderType;
        public String rawAddTime;
    }
}
