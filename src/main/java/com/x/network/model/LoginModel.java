/*
 * Session data returned by the server. The test helper signIn writes the id, type and token to
 * preferences under "userId", "userType" and "userToken". realName and gender are read-only
 * values.
 */
package com.x.network.model;

/**
 * 登录、注册完成、实名认证返回的用户信息
 */
public class LoginModel {

    String userToken;
    int userType;
    int userId;
    String realName;
    String gender;

    public String getUserToken() {
        return userToken;
    }

    public int getUserType() {
        return userType;
    }

    public int getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getGender() {
        return gender;
    }
}
