/*
 * One category entry: the name shown to the user and its code. The class has only getters, so the
 * values are filled in when a reply is read.
 */
package com.x.network.model;

/**
 * 品类：一级分类、二级品类、三级品种
 */
public class CategoryModel {

    String categoryName;
    String categoryCode;

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }
}
