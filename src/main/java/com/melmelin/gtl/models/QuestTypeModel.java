/*
 * Holds one string, investorName, and nothing else.
 */
package com.melmelin.gtl.models;

/**
 * 功能描述：预测中的各类
 */

public class QuestTypeModel {
    public String investorName; //创投名称
}
