/*
 * Holds one business listing: weights and unit price as BigDecimal, location as three integer ids,
 * and text fields for the product, image, delivery time, origin and title. Every field is private
 * and reached only through the getter and setter pairs below, which store and return values
 * unchanged.
 */
package com.x.network.model;

import java.math.BigDecimal;

public class BusinessModel {

    /**
     * BigDecimal keeps scale, so compare these values with compareTo rather than equals: new
     * BigDecimal("1.0").equals(new BigDecimal("1.00")) is false while compareTo returns 0. The
     * three BigDecimal fields stay null until set.
     */
    private BigDecimal minimumWeight;//	字段	最低起求重量/公斤
    private BigDecimal goodsWeight;//	字段	实际货物重量/公斤
    private String productIntroduction;//	字段	商品介绍
    private String imageUrl;//	字段	图片地址
    private String deliverTime;//	字段	发货时间
    private String descrpiton;//	字段	描述
    private String goodsOrigin;//	字段	货源地
    private String titleName;//	字段	商家名称
    /**
     * The three location ids default to 0 until set, so a 0 read back cannot be told apart from an
     * id that was never filled in.
     */
    private int provinceId;//	字段	省份id
    private int cityId;//	字段	城市id
    private int countyId;//	字段	县/区id
    private BigDecimal unitPrice;//	字段	单价

    public int getCityId() {
        return cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public String getDescrpiton() {
        return descrpiton;
    }

    public String getGoodsOrigin() {
        return goodsOrigin;
    }

    public BigDecimal getGoodsWeight() {
        return goodsWeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public BigDecimal getMinimumWeight() {
        return minimumWeight;
    }

    public String getProductIntroduction() {
        return productIntroduction;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getTitleName() {
        return titleName;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public void setDescrpiton(String descrpiton) {
        this.descrpiton = descrpiton;
    }

    public void setGoodsOrigin(String goodsOrigin) {
        this.goodsOrigin = goodsOrigin;
    }

    /**
     * Stores the reference as given; BigDecimal is immutable, so no other holder of the same
     * object can change the stored weight afterwards.
     */
    public void setGoodsWeight(BigDecimal goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMinimumWeight(BigDecimal minimumWeight) {
        this.minimumWeight = minimumWeight;
    }

    public void setProductIntroduction(String productIntroduction) {
        this.productIntroduction = productIntroduction;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }
}
