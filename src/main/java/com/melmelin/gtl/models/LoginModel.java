/*
 * Holds a login response as one nested User object carrying account, contact, login and balance
 * data.
 */
package com.melmelin.gtl.models;

/**
 * 功能描述：登录接口数据模型
 */

public class LoginModel extends BaseModel {
    public User user;

    public static class User {
        public String id;         //用户id
        public String phone;      //用户电话
        public String zsname;     //所属公司
        public String nickname;   //用户名
        public String name;       //用户姓名
        public String zctime;     //注册时间
        public String pwd;        //重置后的新密码
        public String loginip;    //登录的IP
        public String logintime;  //登录的时间
        public String status;     //用户状态，1正常，0禁用
        /**
         * Only jyz and jifen are numeric; every other field, including the yue balance, stays a
         * string and needs converting before arithmetic.
         */
        public int jyz;           //用户剩余的金币
        public int jifen;         //用户积分
        public String yue;        //用户余额
        public String usertype;
        public String tx;         //用户头像
        public String im_username;
        public String im_password;
        public String yhyx;       //用户邮箱
    }
}
