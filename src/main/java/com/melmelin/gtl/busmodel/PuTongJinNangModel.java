/*
 * Plain holder of five public text fields, all null until assigned.
 */
package com.melmelin.gtl.busmodel;

public class PuTongJinNangModel {
    public  String errorCose, errorMsg,title,content,id;
}
