/*
 * A standalone record of five String fields, so stockPercent and stockPrice are held as text, not
 * numbers.
 */
package com.melmelin.gtl.models;

public class UserSelectModel {
    public String stockName;
    public String stockCode;
    public String stockPercent;
    public String stockPrice;
    public String stockMarket;
}
