/*
 * Pairs a count with a list of collected purchase requests.
 */
package com.x.network.model;

import java.util.List;

/**
 * 我的收藏列表类
 */
public class MyCollectionAsSellerModel {

    public int count;

    public List<CaigouModel> myCollection;

}
