/*
 * Callback carrying a city, an address and a latitude and longitude pair in one call.
 */
package com.galbeno.kancha.callback;

public interface LocalCallBack {
    public abstract void result(String city,String address,Double latitude,Double longitude);
}
