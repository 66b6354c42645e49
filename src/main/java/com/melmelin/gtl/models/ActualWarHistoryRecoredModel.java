/*
 * Single-field holder with one name, null until set.
 */
package com.melmelin.gtl.models;

public class ActualWarHistoryRecoredModel {
    public String name;
}
