/*
 * Pairs a display name with a code string, both public and null until assigned.
 */
package com.x.network.model;

/**
 *  商品单位或者单价
 */

public class WeightOrUnitpriceModel {
    public String name;
    public String codeVaule;
}
