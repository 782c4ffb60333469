package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK BDLocation (not served here): one located place,
 * filled by LocationClient from the device's fix.
 */
public class BDLocation {
    /** No fix could be had. */
    public static final int TypeServerError = 1;
    /** A fix from the device. */
    static final int TypeDeviceFix = 0;

    private int locType = TypeServerError;
    private String city;
    private String addrStr;
    private double latitude;
    private double longitude;

    BDLocation() {
    }

    BDLocation(String city, String addrStr, double latitude, double longitude) {
        this.locType = TypeDeviceFix;
        this.city = city;
        this.addrStr = addrStr;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
