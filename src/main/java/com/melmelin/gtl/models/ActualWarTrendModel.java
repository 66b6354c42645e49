/*
 * Holds three text fields for year, name and content, with no validation.
 */
package com.melmelin.gtl.models;

public class ActualWarTrendModel {
    public String actualWarYear;
    public String actualWarName;
    public String actualWarContent;
}
