/*
 * Holds a user's publish limits, counts and two unit codes as public ints, all 0 until assigned.
 */
package com.x.network.model;

/**
 *  更多-二手库存界面所有二手发布的信息
 */

public class UserFabuNumAndUnitModel {
    public int releaseNumber;           //发布总数
    public int remainReleaseNumber;     //剩余发布数量
    public int weightUnit;          //重量单位
    public int unitPriceUnit;       //单价单位
    public int publishedNumber;     //已发布数量
    public int userId;

}
