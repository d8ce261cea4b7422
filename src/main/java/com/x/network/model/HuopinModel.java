/*
 * Describes one supply listing: product name, minimum weight and unit price each kept as a number
 * plus a separate display string, address, images, poster name, authentication flags and icons,
 * distance and a collection id. It is Serializable so whole instances can be written and read back
 * by Java serialization. Fields are public and most also have getter and setter pairs that store
 * and return values unchanged; createTime, monthStatus and updateTimeStr have no accessors.
 */
package com.x.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * 供货类的model
 */
public class HuopinModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible edits to the
     * class; changing this number makes previously written data fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2323234544563999L;

    public String titleName;//产品名字
    /**
     * The double and its string twin are independent: setMinimumWeight(5.0) leaves
     * minimumWeightStr exactly as it was.
     */
    public double minimumWeight;//最低起求重量/公斤
    public String minimumWeightStr;//最低起求重量字符串
    public double unitPrice;// 单价
    public String unitPriceStr;//单价格式化
    public String address;//省市区总地址
    public String createTime;//发布时间
    public String description;//描述
    /**
     * Serialization also writes the list objects held in these fields; if any is a List
     * implementation that is not serializable, writing this model throws NotSerializableException.
     */
    public List<String> imageUrl;//图片地址
    public String realName;//真实姓名
    public int userAuthentication;//用户认证标示
    public String userAuthenticationImageUrl;
    public int companyAuthentication;//公司认证标示
    public String companyAuthenticationImageUrl;
    public int id;//id
    public List<String> authenticationStatusImageUrl;
    public int monthStatus;
    public int collectionId;
    public String dist;
    public String updateTimeStr;

    public String getAddress() {
        return address;
    }

    public List<String> getAuthenticationStatusImageUrl() {
        return authenticationStatusImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public double getMinimumWeight() {
        return minimumWeight;
    }

    public String getMinimumWeightStr() {
        return minimumWeightStr;
    }

    public String getRealName() {
        return realName;
    }

    public String getTitleName() {
        return titleName;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public String getUnitPriceStr() {
        return unitPriceStr;
    }

    public int getUserAuthentication() {
        return userAuthentication;
    }

    public int getId() {
        return id;
    }

    public String getUserAuthenticationImageUrl() {
        return userAuthenticationImageUrl;
    }

    public int getCompanyAuthentication() {
        return companyAuthentication;
    }

    public String getCompanyAuthenticationImageUrl() {
        return companyAuthenticationImageUrl;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public String getDist() {
        return dist;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through the result change this model.
     */
    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuthenticationStatusImageUrl(List<String> authenticationStatusImageUrl) {
        this.authenticationStatusImageUrl = authenticationStatusImageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMinimumWeight(double minimumWeight) {
        this.minimumWeight = minimumWeight;
    }

    public void setMinimumWeightStr(String minimumWeightStr) {
        this.minimumWeightStr = minimumWeightStr;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * Same rule as the weight pair: unitPriceStr is not touched here, so a price change shows up
     * in the display text only after setUnitPriceStr is also called.
     */
    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUnitPriceStr(String unitPriceStr) {
        this.unitPriceStr = unitPriceStr;
    }

    public void setUserAuthentication(int userAuthentication) {
        this.userAuthentication = userAuthentication;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserAuthenticationImageUrl(String userAuthenticationImageUrl) {
        this.userAuthenticationImageUrl = userAuthenticationImageUrl;
    }

    public void setCompanyAuthentication(int companyAuthentication) {
        this.companyAuthentication = companyAuthentication;
    }

    public void setCompanyAuthenticationImageUrl(String companyAuthenticationImageUrl) {
        this.companyAuthenticationImageUrl = companyAuthenticationImageUrl;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }
}
