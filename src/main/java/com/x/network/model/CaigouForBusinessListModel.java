package com.x.network.model;

import java.util.List;

/**
 * 采购业务
 * 包含了 热门采购列表和猜你喜欢的采购业务列表
 *
 */

public class CaigouForBusinessListModel {
	
	/**
	 * Neither list is initialised here, so either may be null.
	 */
	public List<CaigouModel> dataList;//采购业务列表
	
	public List<CaigouModel> recommendList;//推荐采购业务列表
	
	
}
