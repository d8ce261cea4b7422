/*
 * Holds one product a user has published, as nested in UserModel.businessList, with a getter and
 * setter for each field. The fields are package-private, so code outside this package reaches them
 * only through those accessors. The exception is authenticationStatusImageUrl, which is public and
 * has no accessor. Accessors store and return values as they are, with no validation or
 * conversion.
 */
package com.x.network.model;

import java.util.List;

/**
 *  用户企业商品
 */

public class UserBusinessData {

	String businessDetailedAddress;		//企业详细地址
	/**
	 * businessId and the other int and double fields read 0 until set, and the strings read null.
	 */
	int businessId;             	//商品ID
	String businessImageUrl;		  //商品图片
	String businessRecommendTime;	//推荐更新时间
	String businessTitleName;		   //商品名称
	/**
	 * The unit price is held twice, as a number and as a display string with its unit, and minimum
	 * quantity is held the same way. Setting one does not update the other.
	 */
	double businessUnitPrice;       //商品单价
	String businessUnitPriceStr;		//商品单价和单位
	String expectedTypeUrl;			//预期图片
	String expectedWeightStr;     //预期重量
	int isFollow;		//是否已关注
	double minimumWeight;		//最小购买量
	String minimumWeightStr;	   //最小购买量和单位
	/**
	 * Read and replaced by reference through direct field access, so every caller shares the same
	 * list.
	 */
	public List<String> authenticationStatusImageUrl;
	public String getBusinessDetailedAddress() {
		return businessDetailedAddress;
	}
	public int getBusinessId() {
		return businessId;
	}
	public String getBusinessImageUrl() {
		return businessImageUrl;
	}
	public String getBusinessRecommendTime() {
		return businessRecommendTime;
	}
	public String getBusinessTitleName() {
		return businessTitleName;
	}
	public double getBusinessUnitPrice() {
		return businessUnitPrice;
	}
	public String getBusinessUnitPriceStr() {
		return businessUnitPriceStr;
	}
	public String getExpectedTypeUrl() {
		return expectedTypeUrl;
	}
	public String getExpectedWeightStr() {
		return expectedWeightStr;
	}
	public int getIsFollow() {
		return isFollow;
	}
	public double getMinimumWeight() {
		return minimumWeight;
	}
	public String getMinimumWeightStr() {
		return minimumWeightStr;
	}
	public void setBusinessDetailedAddress(String businessDetailedAddress) {
		this.businessDetailedAddress = businessDetailedAddress;
	}
	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}
	public void setBusinessImageUrl(String businessImageUrl) {
		this.businessImageUrl = businessImageUrl;
	}
	public void setBusinessRecommendTime(String businessRecommendTime) {
		this.businessRecommendTime = businessRecommendTime;
	}
	public void setBusinessTitleName(String businessTitleName) {
		this.businessTitleName = businessTitleName;
	}
	public void setBusinessUnitPrice(double businessUnitPrice) {
		this.businessUnitPrice = businessUnitPrice;
	}
	public void setBusinessUnitPriceStr(String businessUnitPriceStr) {
		this.businessUnitPriceStr = businessUnitPriceStr;
	}
	public void setExpectedTypeUrl(String expectedTypeUrl) {
		this.expectedTypeUrl = expectedTypeUrl;
	}
	public void setExpectedWeightStr(String expectedWeightStr) {
		this.expectedWeightStr = expectedWeightStr;
	}
	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}
	public void setMinimumWeight(double minimumWeight) {
		this.minimumWeight = minimumWeight;
	}
	public void setMinimumWeightStr(String minimumWeightStr) {
		this.minimumWeightStr = minimumWeightStr;
	}

}
