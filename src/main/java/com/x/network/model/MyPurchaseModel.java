/*
 * Pairs a count with a list of purchase requests held as CaigouModel.
 */
package com.x.network.model;

import java.util.List;

/**
 * 我的求购列表类
 */
public class MyPurchaseModel {

    public int count;

    public List<CaigouModel> myPurchaseList;
}
