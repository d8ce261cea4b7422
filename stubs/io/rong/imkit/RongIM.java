/*
 * Stand-in for the IM SDK's RongIM entry point (the SDK and its server are not served).
 */
package io.rong.imkit;

public class RongIM {

    private static final RongIM instance = new RongIM();
    private boolean connected;

    public static RongIM getInstance() {
        return instance;
    }

    public void logout() {
        connected = false;
    }
}
