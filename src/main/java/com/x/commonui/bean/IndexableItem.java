package com.x.commonui.bean;

import me.yokeyword.indexablerv.e;

public class IndexableItem implements e {
    private String sortKey;
    private String name;
    private String pinyin;

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * c() and c(String) read and write sortKey, the same field as getSortKey and setSortKey, so
     * both pairs share one value.
     */
    @Override
    public String c() {
        return sortKey;
    }

    @Override
    public void c(String indexField) {
        sortKey = indexField;
    }

    @Override
    public void d(String pinyin) {
        this.pinyin = pinyin;
    }
}
