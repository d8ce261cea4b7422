/*
 * Describes one purchase request and serves as the parent of BaojiaModel, which adds quote fields.
 * Most fields are package-private with accessor pairs, so same-package subclasses and classes can
 * also touch them directly; count and authenticationStatusImageUrl are public. The accessors store
 * and return values as given, with no copying or checks.
 */
package com.x.network.model;

import java.util.List;

/**
 * 采购模型对应地址关注列表里的业务
 *
 */

public class CaigouModel {
	
	/**
	 * Public and without accessors; no method in this class reads it.
	 */
	public int count; //用于猜你喜欢的采购数量；
	
	String titleName;//采购名称
	String expectedOrigin;//货源地
	double expectedWeight;//预期需要重量/公斤
	/**
	 * Kept apart from expectedWeight; setting either one leaves the other unchanged.
	 */
	String expectedWeightStr;//预期重量字符串形式
	String createTime;//采购时间
	String address;//省市县地址
	String rode;//详细地址
	String otherExplain;//其他说明
	List<String> imageUrl;//图片地址
	int businessStatus;//商机状态
	int id;//采购业务id
	
	public List<String> authenticationStatusImageUrl;//认证信息
	int collectionId;

	
	public int getCollectionId() {
		return collectionId;
	}

	
	public void setCollectionId(int collectionId) {
		this.collectionId = collectionId;
	}

	public String getTitleName() {
		return titleName;
	}

	public String getExpectedOrigin() {
		return expectedOrigin;
	}

	public double getExpectedWeight() {
		return expectedWeight;
	}

	public String getExpectedWeightStr() {
		return expectedWeightStr;
	}

	/**
	 * Returns createTime under a different name; getPtime and setPtime are the only accessors for
	 * that field.
	 */
	public String getPtime() {
		return createTime;
	}
	public String getAddress() {
		return address;
	}

	public String getRode() {
		return rode;
	}

	public String getOtherExplain() {
		return otherExplain;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through the result alter this
	 * model.
	 */
	public List<String> getImageUrl() {
		return imageUrl;
	}

	public List<String> getAuthenticationStatusImageUrl() {
		return authenticationStatusImageUrl;
	}

	public int getBusinessStatus() {
		return businessStatus;
	}

	public int getId() {
		return id;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public void setExpectedOrigin(String expectedOrigin) {
		this.expectedOrigin = expectedOrigin;
	}

	public void setExpectedWeight(double expectedWeight) {
		this.expectedWeight = expectedWeight;
	}

	public void setExpectedWeightStr(String expectedWeightStr) {
		this.expectedWeightStr = expectedWeightStr;
	}

	public void setPtime(String createTime) {
		this.createTime = createTime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setRode(String rode) {
		this.rode = rode;
	}

	public void setOtherExplain(String otherExplain) {
		this.otherExplain = otherExplain;
	}

	public void setImageUrl(List<String> imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setAuthenticationStatusImageUrl(List<String> authenticationStatusImageUrl) {
		this.authenticationStatusImageUrl = authenticationStatusImageUrl;
	}

	public void setBusinessStatus(int businessStatus) {
		this.businessStatus = businessStatus;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	
	

}
