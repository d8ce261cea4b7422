/*
 * Extends the purchase record with a quote made against it: offer and business ids, unit price,
 * real weight, offer time, a message and a status code. Price and real weight are each stored
 * twice, as a number and as a separate display string. Fields are package-private and read or
 * written through plain accessors that store and return values as given, with no computing or
 * checking.
 */
package com.x.network.model;

/**
 * 报价模型
 * 继承了采购模型
 *
 */

public class BaojiaModel extends  CaigouModel {

	/**
	 * Package-private like the inherited fields, so other classes in this package can reach these
	 * fields without going through the accessors.
	 */
	int offerId;//报价id id
	int buyerBusinessId;
	double offerUnitPrice;//报价单价元/公斤
    String offerUnitPriceStr;//报价单价字符串
	int sellerBusinessId;
	double offerRealWeight;//实际货物重量/公斤
    String offerRealWeightStr;//实际货物重量字符串
	String offerTime;//报价时间
	
	String unitPriceStr;//采购的单价
	
	String content;//留言内容
	int offerStatus;//报价状态

	
	public int getOfferId() {
		return offerId;
	}
	public int getBuyerBusinessId() {
		return buyerBusinessId;
	}
	public double getOfferUnitPrice() {
		return offerUnitPrice;
	}
	public int getSellerBusinessId() {
		return sellerBusinessId;
	}
	public double getOfferRealWeight() {
		return offerRealWeight;
	}
	public String getOfferTime() {
		return offerTime;
	}
	/**
	 * Reads the field inherited from CaigouModel, so it returns exactly what the parent getter
	 * would; the matching setter below writes that same inherited field.
	 */
	@Override
	public String getExpectedWeightStr() {
		return expectedWeightStr;
	}
	public String getUnitPriceStr() {
		return unitPriceStr;
	}
	public String getContent() {
		return content;
	}
	public int getOfferStatus() {
		return offerStatus;
	}
	public String getOfferUnitPriceStr() {
		return offerUnitPriceStr;
	}

    public String getOfferRealWeightStr() {
        return offerRealWeightStr;
    }

    public void setOfferId(int offerId) {
		this.offerId = offerId;
	}
	public void setBuyerBusinessId(int buyerBusinessId) {
		this.buyerBusinessId = buyerBusinessId;
	}
	/**
	 * Sets only the number; offerUnitPriceStr is left as it was, so a caller that changes one must
	 * also set the other to keep the displayed price in step.
	 */
	public void setOfferUnitPrice(double offerUnitPrice) {
		this.offerUnitPrice = offerUnitPrice;
	}
	public void setSellerBusinessId(int sellerBusinessId) {
		this.sellerBusinessId = sellerBusinessId;
	}
	public void setOfferRealWeight(double offerRealWeight) {
		this.offerRealWeight = offerRealWeight;
	}
	public void setOfferTime(String offerTime) {
		this.offerTime = offerTime;
	}
	@Override
	public void setExpectedWeightStr(String expectedWeightStr) {
		this.expectedWeightStr = expectedWeightStr;
	}
	public void setUnitPriceStr(String unitPriceStr) {
		this.unitPriceStr = unitPriceStr;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setOfferStatus(int offerStatus) {
		this.offerStatus = offerStatus;
	}
	public void setOfferUnitPriceStr(String offerUnitPriceStr) {
		this.offerUnitPriceStr = offerUnitPriceStr;
	}

    public void setOfferRealWeightStr(String offerRealWeightStr) {
        this.offerRealWeightStr = offerRealWeightStr;
    }

	
}
