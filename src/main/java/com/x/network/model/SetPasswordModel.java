/*
 * Holds only a user token string, set and read through its two accessors.
 */
package com.x.network.model;

/**
 * 登录注册返回的data的信息
 */

public class SetPasswordModel {

    String userToken;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
