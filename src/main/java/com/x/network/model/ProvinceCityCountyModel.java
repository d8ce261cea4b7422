/*
 * One region at any of the three levels, holding the name shown to the user and the code used for
 * it in requests.
 */
package com.x.network.model;

/**
 * 省、市、县
 */
public class ProvinceCityCountyModel {

    String name;
    String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
