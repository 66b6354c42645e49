/*
 * A flat record of an int id and four String fields, where the Strings default to null and id
 * defaults to 0.
 */
package com.melmelin.gtl.models;

public class StockModel {

       public int id;
       public String code;
       public String name;
       public String chat;
       public String expireDate;
}
