/*
 * Exposes only username and nickname publicly, and it does not extend BaseModel.
 */
package com.melmelin.gtl.models;

public class UserModel {
    public String username;
    public String nickname;
    private String name;
    private int age;
    private String gender;
    private String height;
}
