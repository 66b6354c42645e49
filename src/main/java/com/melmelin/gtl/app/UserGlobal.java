/*
 * Holds the signed-in user's details in one shared instance for the whole process. setUser copies
 * them from a login reply, and the setters change single fields afterwards. Every field starts as
 * an empty string, and screens treat an empty getUserid as nobody being signed in. Nothing here is
 * written to storage, so the values last only as long as the process.
 */
package com.melmelin.gtl.app;

import com.melmelin.gtl.models.LoginModel;

/**
 * The logged-in user for this run of the app. The account itself is saved by the screens in the
 * "user_info" preferences; this holds what they set after login.
 */
public class UserGlobal {
    /**
     * Created eagerly when the class loads, so getInstance returns this same object every time
     * without any locking.
     */
    private static final UserGlobal instance = new UserGlobal();

    private String userid = "";
    private String userName = "";
    private String nickname = "";
    private String userType = "";
    private String tx = "";
    private String zsname = "";
    private String yhyx = "";
    private String imUserNmae = "";
    private String imHostNmae = "";
    private String imHostId = "";
    private String registrationId = "";

    public static UserGlobal getInstance() {
        return instance;
    }

    /** Takes the user of a login reply. */
    public void setUser(LoginModel loginModel) {
        // A null loginModel or user throws NullPointerException here. Fields are copied as they
        // come, so a null in the reply replaces the empty-string default with null. imHostNmae,
        // imHostId and registrationId are left as they were.
        LoginModel.User user = loginModel.user;
        userid = user.id;
        userName = user.name;
        nickname = user.nickname;
        userType = user.usertype;
        tx = user.tx;
        zsname = user.zsname;
        yhyx = user.yhyx;
        imUserNmae = user.im_username;
    }

    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getUserName() { return userName; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }
    public String getTx() { return tx; }
    public void setTx(String tx) { this.tx = tx; }
    public String getZsname() { return zsname; }
    public void setZsname(String zsname) { this.zsname = zsname; }
    public String getYhyx() { return yhyx; }
    public void setYhyx(String yhyx) { this.yhyx = yhyx; }
    public String getImUserNmae() { return imUserNmae; }
    public void setImUserNmae(String imUserNmae) { this.imUserNmae = imUserNmae; }
    public void setImHostNmae(String imHostNmae) { this.imHostNmae = imHostNmae; }
    public String getImHostId() { return imHostId; }
    public void setImHostId(String imHostId) { this.imHostId = imHostId; }
    public String getRegistrationId() { return registrationId; }
}
