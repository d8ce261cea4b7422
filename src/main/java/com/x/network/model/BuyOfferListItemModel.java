/*
 * Holds one offer row: seller, buyer and user ids, authentication status strings, and the quoted
 * price and real weight, each also kept as a separate string.
 */
package com.x.network.model;

public class BuyOfferListItemModel {

    public int sellerBusinessId;
    public int monthUserId;
    public String companyAuthenticationStatus;
    public String authenticationStatus;
    public String realName;
    public String imageUrl;
    public int id;
    public int buyerBusinessId;
    public String createTime;
    public double offerPrice;
    public String offerPriceStr;
    public double realWeight;
    public String realWeightStr;
    public String offerDescribe;
}
