/*
 * Holds one category as four strings set once by the constructor and read back through getters;
 * with no setters, a KindItem never changes after creation.
 */
package com.x.commonui.bean;

/**
 * A category shown on the home screen: its name and image, the first-level code it belongs to,
 * and its own code (null when the item is a first-level category itself).
 */
public class KindItem {
    private String name;
    private String imageUrl;
    private String firstLevelCode;
    private String pinzhongCode;

    /**
     * Arguments are stored as given, with no check, so any of them may be null.
     */
    public KindItem(String name, String imageUrl, String firstLevelCode, String pinzhongCode) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.firstLevelCode = firstLevelCode;
        this.pinzhongCode = pinzhongCode;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFirstLevelCode() {
        return firstLevelCode;
    }

    public String getPinzhongCode() {
        return pinzhongCode;
    }
}
