package com.x.commonui.bean;

import me.yokeyword.indexablerv.IndexableEntity;

public class IndexableItem implements IndexableEntity {
    private String sortKey;
    private String code;
    private String pinyin;

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * getFieldIndexBy and setFieldIndexBy read and write sortKey, the same field as getSortKey and setSortKey, so
     * both pairs share one value.
     */
    @Override
    public String getFieldIndexBy() {
        return sortKey;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        sortKey = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
