/*
 * Holds a trend-chart response: an int error code and a list of entries, each with name, point,
 * url, color and two further strings.
 */
package com.melmelin.gtl.models;

import java.util.List;

/**
 * 功能描述：获取走势图
 */

public class PackModel {
    public int errorCode;
    public List<ContentEntity> content;
    public static class ContentEntity {
        public String name;
        public String uanddx;
        public String point;
        public String url;
        public String uanddp;
        public String color;
    }
}
