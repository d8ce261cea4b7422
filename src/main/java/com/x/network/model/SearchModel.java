/*
 * Holds the current search keyword, one category-and-location match, and a list of keyword entries
 * that share the KeywordData shape.
 */
package com.x.network.model;

import java.util.List;

/**
 * 搜索关键字Model
 *
 */

public class SearchModel {

	public String keyword; //当前传过来的字段


	public KeywordData categoryAndGeography;//分类和地理位置对象

	public List<KeywordData> dateLlist;//关键字动态列表

	/**
	 * Non-static inner class, so each entry keeps a reference to its enclosing SearchModel.
	 */
	public class KeywordData{

		public String keyword;
		public String provinceCode;
		public String provinceName;
		public String cityCode;
		public String cityName;
		public String countyCode;
		public String countyName;
		public String categoryCode;
		public String categoryName;
		public String classificationCode;
		public String classificationName;
		public String varietiesCode;
		public String varietiesName;
		public String createTime;

	}

	

	
}
