/*
 * Pairs a count with a list of collected supply listings.
 */
package com.x.network.model;

import java.util.List;

/**
 * 我的收藏数量和收藏的供应业务
 */
public class MyCollectionAsBuyerModel {

    public int count;

    public List<HuopinModel> myCollectionList;


}
