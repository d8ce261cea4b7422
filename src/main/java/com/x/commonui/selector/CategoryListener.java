/*
 * Callbacks through which DiffLevelCategoryManager reports loaded data, picks at each level and
 * dismissal.
 */
package com.x.commonui.selector;

public interface CategoryListener {
    void onFirstLevelSelected(String firstLevelCode);

    void onLeafSelected(String name);

    void onDismiss();

    void onPinzhongSelected(String pinzhong);

    void onItemSelected(String name);

    void onDataLoaded();
}
