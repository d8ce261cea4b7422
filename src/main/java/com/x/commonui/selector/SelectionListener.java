/*
 * Single-method callback handed the index of the selected item.
 */
package com.x.commonui.selector;

public interface SelectionListener {
    void onSelected(int position);
}
