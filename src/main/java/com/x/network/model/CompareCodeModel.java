/*
 * Reply to the SMS code check. Before the user id and token can be used as plain text, they need
 * EncryptUtils.decrypt. userType is a plain number.
 */
package com.x.network.model;

/**
 * 比较验证码返回的信息；userToken 与 userId 为加密后的文字
 */
public class CompareCodeModel {

    String userToken;
    String userId;
    int userType;

    public String getUserToken() {
        return userToken;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }
}
