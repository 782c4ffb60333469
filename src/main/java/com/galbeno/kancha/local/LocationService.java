/*
 * Wraps the Baidu LocationClient: a caller registers a listener, sets an option, such as the one
 * from getDefaultLocationClientOption, and then calls start to receive fixes.
 */
package com.galbeno.kancha.local;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务，包装 LocationClient
 */
public class LocationService {
    private LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    /**
     * 默认参数：百度经纬度坐标，需要地址
     */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType(Utils.CoorType_BD09LL);
        // Asks for address text with each fix, which callers that show a city or address depend
        // on.
        option.setIsNeedAddress(true);
        return option;
    }

    public void start() {
        client.start();
    }
}
