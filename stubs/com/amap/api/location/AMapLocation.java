/*
 * Stand-in for the AMap location SDK's fix: an android.location.Location with an error code and,
 * when an address was wanted, the place Android's Geocoder gives for it.
 */
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {

    /** The SDK's code for a missing location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;
    private String errorInfo = "success";
    private Address address;

    AMapLocation(Location location, Address address) {
        super(location);
        this.address = address;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("amap");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        // Any successful fix reports 1, GPS in AMap's codes, whichever provider gave it.
        return errorCode == 0 ? 1 : 0;
    }

    private String part(String value) {
        return value == null ? "" : value;
    }

    public String getAddress() {
        return address == null ? "" : part(address.getAddressLine(0));
    }

    public String getCountry() {
        return address == null ? "" : part(address.getCountryName());
    }

    public String getProvince() {
        return address == null ? "" : part(address.getAdminArea());
    }

    public String getCity() {
        return address == null ? "" : part(address.getLocality());
    }

    public String getDistrict() {
        return address == null ? "" : part(address.getSubLocality());
    }

    public String getStreet() {
        return address == null ? "" : part(address.getThoroughfare());
    }

    public String getStreetNum() {
        return address == null ? "" : part(address.getSubThoroughfare());
    }

    public String getCityCode() {
        // Always empty here, where AMap gives the city code.
        return "";
    }

    public String getAdCode() {
        // The postal code here, not AMap's administrative area code.
        return address == null ? "" : part(address.getPostalCode());
    }

    public String getAoiName() {
        return address == null ? "" : part(address.getFeatureName());
    }
}
