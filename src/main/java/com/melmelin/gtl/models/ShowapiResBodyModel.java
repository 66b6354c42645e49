/*
 * Carries a numeric ret_code and a list of Model entries made only of String fields, so any
 * arithmetic on the prices or amounts means parsing the text first.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class ShowapiResBodyModel {
     /**
      * This is a non-static inner class, so creating one with new needs an enclosing
      * ShowapiResBodyModel instance.
      */
     public class Model{
        /**
         * The buy and sell sides each come as _m and _n pairs numbered 1 to 5, giving twenty
         * fields that sit apart from the other values.
         */
        public String buy1_m;
        public String buy1_n;
        public String buy2_m;
        public String buy2_n;
        public String buy3_m;
        public String buy3_n;
        public String buy4_m;
        public String buy4_n;
        public String buy5_m;
        public String buy5_n;
        public String buyPrice;
        public String closePrice;
        public String code;
        public String competBuyPrice;
        public String competSellPrice;
        public String date;
        public String diff_money;
        public String diff_rate;
        public String earn;
        public String ename;
        public String market;
        public String max52;
        public String min52;
        public String name;
        public String nowPrice;
        public String openPrice;
        public String sell1_m;
        public String sell1_n;
        public String sell2_m;
        public String sell2_n;
        public String sell3_m;
        public String sell3_n;
        public String sell4_m;
        public String sell4_n;
        public String sell5_m;
        public String sell5_n;
        public String sellPrice;
        public String time;
        public String todayMax;
        public String todayMin;
        public String tradeAmount;
        public String tradeNum;
        public String upPrice;
        public String upRate;
    }

    /**
     * This is a plain int, so it reads 0 when never set, which looks the same as an explicit 0.
     */
    public int ret_code;
    /**
     * It stays null until assigned, because no empty list is created here.
     */
    public List<Model> list;
}
