/*
 * Standalone status holder; isSucess is true only when errorCode is exactly "0".
 */
package com.melmelin.gtl.models;

public class BaseStringCodeModel {

    public String errorCode;
    public String errorMsg;
    public boolean isSucess() {
        return "0".equals(errorCode);
    }
}
