/*
 * Stand-in for the IM SDK's push channel kinds (not served): the in-process service pushes
 * through its own channel only.
 */
package io.rong.push;

public enum PushType {
    /**
     * Only RONG exists here, while the real SDK's PushType also lists vendor channels such as
     * HUAWEI and XIAOMI.
     */
    RONG
}
