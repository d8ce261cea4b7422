/*
 * Pairs a count with a list of supply listings held as HuopinModel.
 */
package com.x.network.model;

import java.util.List;

/**
 * 我的供应列表类
 */
public class MySupplyModel {

    public int count;

    public List<HuopinModel> mySupplyList;

}
