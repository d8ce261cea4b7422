/*
 * Single-method callback handed the new position when it changes.
 */
package com.x.commonui.selector;

public interface PositionListener {
    void onPositionChanged(int position);
}
