/*
 * Holds everything the personal profile view shows for one user: identity, role, company details,
 * location codes, authentication states, follow counts, followed categories and the user's
 * published products. All fields are package-private, so other packages fill and read it through
 * one plain getter and setter per field, and the accessors do no checks or conversions. Products
 * are nested as UserBusinessData and followed categories as WanshanmingpianCategoryModel.
 */
package com.x.network.model;

import java.util.List;

/**
 *  个人信息界面返回的所有信息
 */

public class UserModel {

	/**
	 * The three authentication fields (personal, company and platform) are separate ints that read
	 * 0 until set, and this class gives no meaning to their values.
	 */
	int authenticationStatus;		//个人认证状态
	List<String> authenticationStatusImageUrl;		//企业Logo
	String address;			  //用户地址名称
	/**
	 * List fields are stored and returned by reference, so changing a list obtained from a getter
	 * also changes what this model holds, and a null list stays null.
	 */
	List<String> businessImageUrl;		//商品图片
	List<UserBusinessData> businessList;   //用户发布的商品
	/**
	 * categoryListNames is a separate string and is not built from categoryList, so updating one
	 * does not update the other.
	 */
	String categoryListNames;			//关注品类
	/**
	 * Location comes as province, city and county code strings alongside the free-text address and
	 * subordinateAddress, and nothing here checks that the codes agree.
	 */
	String cityCode;		          //城市id
	int companyAuthenticationStatus;	//企业认证状态
	String companyCreateTime;        //企业创建时间
	String companyName;              //企业名
	/**
	 * companyPeopleNumber and scale are independent ints, and neither is derived from the other.
	 */
	int companyPeopleNumber;			//企业人数
	String countyCode;             //区县代码
	String dist;                 //距离
	int followUserNumber;            //粉丝数量
	String gender;                    //性别
	/**
	 * id is the numeric profile key, while userName holds the login account name as a string.
	 */
	int id;		      //用户个人信息Id

	/**
	 * imageUrl is a single avatar string, unlike the businessImageUrl list.
	 */
	String imageUrl;		      //用户头像
	int isFollowUser;                //是否关注当前用户
	String operatingAreaStr;		//业务区域
	String personalIntroduction;	    //个人介绍
	int platformAuthenticationStatus;   //平台认证
	String provinceCode;			    //省份代码
	String realName;		  //用户真名
	/**
	 * roleType is the numeric role. Its logo and display name are kept in the next two fields and
	 * are not looked up from it.
	 */
	int roleType;		//用户角色id
	String roleTypeImageUrl;    //角色Logo
	String roleTypeName;		  //角色名称
	List<WanshanmingpianCategoryModel> categoryList;
	int scale;							//企业人员规模
	String subordinateAddress;		   //属地
	String userName;		//登录账号名称
	/**
	 * Getters are listed alphabetically by field name, followed by the setters in the same order.
	 */
	public String getAddress() {
		return address;
	}
	public int getAuthenticationStatus() {
		return authenticationStatus;
	}
	public List<String> getAuthenticationStatusImageUrl() {
		return authenticationStatusImageUrl;
	}
	public List<String> getBusinessImageUrl() {
		return businessImageUrl;
	}
	public List<UserBusinessData> getBusinessList() {
		return businessList;
	}
	public List<WanshanmingpianCategoryModel> getCategoryList() {
		return categoryList;
	}
	public String getCategoryListNames() {
		return categoryListNames;
	}
	public String getCityCode() {
		return cityCode;
	}
	public int getCompanyAuthenticationStatus() {
		return companyAuthenticationStatus;
	}
	public String getCompanyCreateTime() {
		return companyCreateTime;
	}
	public String getCompanyName() {
		return companyName;
	}
	public int getCompanyPeopleNumber() {
		return companyPeopleNumber;
	}
	public String getCountyCode() {
		return countyCode;
	}
	public String getDist() {
		return dist;
	}
	public int getFollowUserNumber() {
		return followUserNumber;
	}
	public String getGender() {
		return gender;
	}
	public int getId() {
		return id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public int getIsFollowUser() {
		return isFollowUser;
	}
	public String getOperatingAreaStr() {
		return operatingAreaStr;
	}
	public String getPersonalIntroduction() {
		return personalIntroduction;
	}
	public int getPlatformAuthenticationStatus() {
		return platformAuthenticationStatus;
	}
	public String getProvinceCode() {
		return provinceCode;
	}
	public String getRealName() {
		return realName;
	}
	public int getRoleType() {
		return roleType;
	}
	public String getRoleTypeImageUrl() {
		return roleTypeImageUrl;
	}
	public String getRoleTypeName() {
		return roleTypeName;
	}
	public int getScale() {
		return scale;
	}
	public String getSubordinateAddress() {
		return subordinateAddress;
	}
	public String getUserName() {
		return userName;
	}
	/**
	 * Setters assign without checks, and passing null clears a reference field.
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAuthenticationStatus(int authenticationStatus) {
		this.authenticationStatus = authenticationStatus;
	}
	public void setAuthenticationStatusImageUrl(List<String> authenticationStatusImageUrl) {
		this.authenticationStatusImageUrl = authenticationStatusImageUrl;
	}
	public void setBusinessImageUrl(List<String> businessImageUrl) {
		this.businessImageUrl = businessImageUrl;
	}
	public void setBusinessList(List<UserBusinessData> businessList) {
		this.businessList = businessList;
	}
	/**
	 * Stores the given list itself, not a copy, so later changes by the caller show through
	 * getCategoryList.
	 */
	public void setCategoryList(List<WanshanmingpianCategoryModel> categoryList) {
		this.categoryList = categoryList;
	}
	public void setCategoryListNames(String categoryListNames) {
		this.categoryListNames = categoryListNames;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public void setCompanyAuthenticationStatus(int companyAuthenticationStatus) {
		this.companyAuthenticationStatus = companyAuthenticationStatus;
	}
	public void setCompanyCreateTime(String companyCreateTime) {
		this.companyCreateTime = companyCreateTime;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setCompanyPeopleNumber(int companyPeopleNumber) {
		this.companyPeopleNumber = companyPeopleNumber;
	}
	public void setCountyCode(String countyCode) {
		this.countyCode = countyCode;
	}
	public void setDist(String dist) {
		this.dist = dist;
	}
	public void setFollowUserNumber(int followUserNumber) {
		this.followUserNumber = followUserNumber;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setIsFollowUser(int isFollowUser) {
		this.isFollowUser = isFollowUser;
	}
	public void setOperatingAreaStr(String operatingAreaStr) {
		this.operatingAreaStr = operatingAreaStr;
	}
	public void setPersonalIntroduction(String personalIntroduction) {
		this.personalIntroduction = personalIntroduction;
	}
	public void setPlatformAuthenticationStatus(int platformAuthenticationStatus) {
		this.platformAuthenticationStatus = platformAuthenticationStatus;
	}
	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setRoleType(int roleType) {
		this.roleType = roleType;
	}
	public void setRoleTypeImageUrl(String roleTypeImageUrl) {
		this.roleTypeImageUrl = roleTypeImageUrl;
	}
	public void setRoleTypeName(String roleTypeName) {
		this.roleTypeName = roleTypeName;
	}
	public void setScale(int scale) {
		this.scale = scale;
	}
	public void setSubordinateAddress(String subordinateAddress) {
		this.subordinateAddress = subordinateAddress;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
