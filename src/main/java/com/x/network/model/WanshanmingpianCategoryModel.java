/*
 * Holds one followed category as three code strings with plain accessors, and is Serializable so
 * it can travel inside serialized objects.
 */
package com.x.network.model;

import java.io.Serializable;

/**
 *  个人信息所包含的商品信息
 */

public class WanshanmingpianCategoryModel implements Serializable {

    /**
     * Java serialization compares this value when reading a stored instance, and a different value
     * makes deserialization fail with InvalidClassException.
     */
    private static final long serialVersionUID = -5809782578272943999L;

    String categoryCode;
    String classificationCode;
    String varietiesCode;
    public String getCategoryCode() {
        return categoryCode;
    }
    public String getClassificationCode() {
        return classificationCode;
    }
    public String getVarietiesCode() {
        return varietiesCode;
    }
    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }
    public void setClassificationCode(String classificationCode) {
        this.classificationCode = classificationCode;
    }
    public void setVarietiesCode(String varietiesCode) {
        this.varietiesCode = varietiesCode;
    }
}
