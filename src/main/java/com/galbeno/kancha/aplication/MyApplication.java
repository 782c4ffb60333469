package com.galbeno.kancha.aplication;

import android.app.Application;

import com.galbeno.kancha.local.LocationService;

import org.xutils.x;

/**
 * Starts xUtils and holds the app-wide location service and the signed-in user's kind.
 */
public class MyApplication extends Application {
    public LocationService locationService;
    private int KANCHA_OR_HUJI;//1勘察，2户籍

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        locationService = new LocationService(getApplicationContext());
    }

    public int getKANCHA_OR_HUJI() {
        return KANCHA_OR_HUJI;
    }

    public void setKANCHA_OR_HUJI(int KANCHA_OR_HUJI) {
        this.KANCHA_OR_HUJI = KANCHA_OR_HUJI;
    }
}
