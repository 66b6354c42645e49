/*
 * Plain holder for four text values: content, check_num, integral and percent.
 */
package com.melmelin.gtl.ui.entity;

public class EarlyReviewInfo {

    public String content;
    public String check_num;
    public String integral;
    public String percent;
}
