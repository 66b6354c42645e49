/*
 * Holds an int errorCode and a list of static ListEntity items, each carrying the four String
 * fields title, click, url and addtime.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class StockDetailsInfo {

       public int errorCode;
       public List<ListEntity> list;

       public static class ListEntity {
              public String title;
              public String click;
              public String url;
              public String addtime;
       }
}
