/*
 * Holder for one name string, which is null until assigned.
 */
package com.melmelin.gtl.models;

public class ActualWarFFModel {
    public String actualWarFName;
}
