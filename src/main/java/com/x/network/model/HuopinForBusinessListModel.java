/*
 * Pairs a page of supply listings with a separate list of recommended supply items.
 */
package com.x.network.model;

import java.util.List;

/**
 * 供应类
 */
public class HuopinForBusinessListModel {

    public List<HuopinModel> dataList;//供应类列表

    public List<HuopinModel> recommendList;//供应推荐列表
}
