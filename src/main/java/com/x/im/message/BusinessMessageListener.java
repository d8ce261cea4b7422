/*
 * Callback for a tapped BusinessMessage bubble.
 */
package com.x.im.message;

/**
 * 通过接口回调的方式处理点击事件
 */
public interface BusinessMessageListener {
    void onBusinessClick(BusinessMessage businessMessage);
}
