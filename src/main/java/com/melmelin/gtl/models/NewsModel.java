/*
 * Holds a content string with an int error code.
 */
package com.melmelin.gtl.models;

/**
 * 功能描述：首页作战计划
 */

public class NewsModel {
    public int errorCode;
    public String content;

    /**
     * Only errorCode 0 counts as success; any other value fails.
     */
    public boolean isSuccess() {
        return errorCode == 0;
    }
}
