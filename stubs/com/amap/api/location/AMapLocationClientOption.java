/*
 * Stand-in for the AMap location SDK's client options: the mode, the update interval and
 * whether an address is wanted.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    long interval = 2000;
    /**
     * Off by default here, where AMap returns addresses by default.
     */
    boolean needAddress;

    public void setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
