/*
 * One stock row with its name, code, percent and price, all kept as text.
 */
package com.melmelin.gtl.ui.entity;

public class OptionalStockInfo {
    public String stockName;
    public String stockNum;
    public String percent;
    public String price;
}
