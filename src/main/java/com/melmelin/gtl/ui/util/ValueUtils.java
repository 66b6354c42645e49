/*
 * Formats numeric strings by cutting and padding the text at its first dot, never parsing the
 * number, so extra digits are dropped rather than rounded.
 */
package com.melmelin.gtl.ui.util;

import com.melmelin.gtl.unti.alluntils.StringUtils;

public class ValueUtils {
    /**
     * Drops everything from the first dot onward, so "12.9" gives "12"; an empty input gives "0".
     */
    public static String getIntValue(String value) {
        if (StringUtils.isEmpty(value)) {
            value = "0";
        } else {
            if (value.indexOf(".") != -1) {
                value = value.substring(0, value.indexOf("."));
            }
        }
        return value;
    }

    /**
     * Keeps three decimals: "1.23456" gives "1.234", "1.23" gives "1.230", "1.2" gives "1.200",
     * and "5" gives "5.000".
     */
    public static String getFlostValue(String value) {
        if (StringUtils.isEmpty(value)) {
            value = "0.000";
        } else if (value.indexOf(".") == -1) {
            value = value + ".000";
        } else if ((value.length() - value.indexOf(".") >= 4)) {
            value = value.substring(0, value.indexOf(".") + 4);
        } else if (value.length() - value.indexOf(".") == 3) {
            value = value + "0";
        } else
            value = value + "00";
        return value;
    }

    /**
     * Keeps two decimals: "3.14159" gives "3.14", "3.1" gives "3.10", and "7" gives "7.00".
     */
    public static String getFlostTwoValue(String value) {
        if (StringUtils.isEmpty(value)) {
            value = "0.00";
        } else if (value.indexOf(".") == -1) {
            value = value + ".00";
        } else if ((value.length() - value.indexOf(".") >= 3)) {
            value = value.substring(0, value.indexOf(".") + 3);
        } else
            value = value + "0";
        return value;
    }

    /*
    * 判断 dataStr 是否处理 空字符串后还有字符串
    * */
    public static boolean isEmpty(String dataStr) {
        if (!StringUtils.isEmpty(dataStr)) {
            dataStr = dataStr.replace(" ", "").replace("\n", "");
        }
        return StringUtils.isEmpty(dataStr);
    }
}
