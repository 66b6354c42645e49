/*
 * Returns the text after the first '=' in the first comma-separated field, e.g. "tel=123,x=y"
 * gives "123". It throws if that field has no '='.
 */
package com.melmelin.gtl.unti;

public class VeriCard {
    public static String getPhone(String input){
        String firstPart=input.split(",")[0];
        String phone=firstPart.split("=")[1];
        return phone;
    }
}
