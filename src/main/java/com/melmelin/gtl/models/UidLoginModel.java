/*
 * Extends BaseStringCodeModel instead of BaseModel and adds one user object, whose User type mixes
 * String fields with the int fields jyz and jifen.
 */
package com.melmelin.gtl.models;

public class UidLoginModel extends BaseStringCodeModel {

    public User user;

    public class User {

        public String yue;
        public String id;
        public String loginip;
        public int jyz;
        public String status;
        public String zsname;
        public String usertype;
        public String logintime;
        public String phone;
        public String yhyx;
        public String tx;
        public String name;
        public int jifen;
        public String pwd;
        public String zctime;
        public String nickname;
    }
}
