package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK BDLocationListener (not served here).
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
