/*
 * Carries a token string together with the numeric id of its user.
 */
package com.x.network.model;

public class ImTokenModel {
    public String token;//	token
    public int userId;//	用户Id
}
