/*
 * Starts a location request through the application's shared LocationService and hands city,
 * address, latitude and longitude to a LocalCallBack. The listener is registered before the
 * default options are applied and the service is started. A null fix, or one whose type is a
 * server error, is dropped without calling the callback.
 */
package com.galbeno.kancha.local;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.galbeno.kancha.aplication.MyApplication;
import com.galbeno.kancha.callback.LocalCallBack;

/**
 * 定位类
 */
public class Local {


    /**
     * 定位
     *
     * @param context
     */
    public static void lo(Context context, final LocalCallBack localCallBack) {


        // The cast requires the application object to be a MyApplication, or it throws
        // ClassCastException.
        LocationService locationService = ((MyApplication) (context.getApplicationContext())).locationService;

        //获取应用中的 locationservice 实例

        locationService.registerListener(new BDLocationListener() {

            @Override

            public void onReceiveLocation(BDLocation location) {

                if (null != location && location.getLocType() != BDLocation.TypeServerError) {

                    localCallBack.result(
                            location.getCity(),
                            location.getAddrStr(),
                            location.getLatitude(),
                            location.getLongitude());
                }
            }

        });
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();// 定位SDK
    }


}
