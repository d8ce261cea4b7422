/*
 * Holds one followed-user row; userId is a String here, and isFollowUser an int flag.
 */
package com.x.network.model;

public class GuanzhulistItemModel {
    public String authenticationImageUrl;
    public String companyAuthenticationImageUrl;
    public String createTime;
    public String userName;
    public String imageUrl;
    public int isFollowUser;
    public String realName;
    public String userId;
}
