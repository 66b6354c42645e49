package com.melmelin.gtl.models;

import java.util.List;

/**
 * 功能描述：我所关注的好友
 */

public class MyCareUserModel extends BaseModel {

    public String requestId;
    public List<ResultBean> result;

    public static class ResultBean {
        /**
         * id	主键
         * pwd	登录密码
         * name	用户昵称
         * zsname	真实姓名
         * phone	电话
         * loginip	登录ip
         * logintime	登录时间
         * zctime	注册时间
         * yhyx	邮箱
         * usertype	用户类型 0:后台 1：主播 2：用户
         * status	状态 0：失效 1：有效
         * im_username	IM用户名
         * im_password	IM密码
         * tx	用户头像
         * yue	余额
         * jyz	金元宝
         * jifen	积分
         * sjsjb	虚拟钱包 (模拟赛)
         * ptsjb	真实金额（拓金宝）
         * level	用户等级
         * registrationId	推送工具注册id
         */
        public String id;
        /**
         * The doc list above gives each key's meaning; nickname is not listed there but is still
         * mapped.
         */
        public String im_username;
        public String im_password;
        public int jifen;
        public int jyz;
        public String zsname;
        public String status;
        public String nickname;
        public String name;
        public String loginip;
        public String logintime;
        /**
         * pwd and the IM password travel in this response as plain strings.
         */
        public String pwd;
        public String zctime;
        public String phone;
        /**
         * usertype and status are code strings: 0, 1 and 2 for the user type, and 0 or 1 for the
         * status.
         */
        public String usertype;
        public String tx;
        public String yhyx;
        public String yue;
        public String sjsjb;
        public String ptsjb;
        public String level;
        public String registrationId;
    }
}
