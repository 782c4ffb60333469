package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's location SDK LocationClient (not served here). start() takes the
 * device's last known fix (gps, else network) from LocationManager, the city and street
 * address from Geocoder, and hands the place to every registered listener; with no fix it
 * hands a location of type TypeServerError.
 */
public class LocationClient {
    private final Context context;
    private final Geocoder geocoder;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context;
        this.geocoder = new Geocoder(context);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        BDLocation result = new BDLocation();
        Location fix = null;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) fix = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            // no location permission: no fix
        }
        if (fix != null) {
            String city = null, addr = null;
            if (option.isNeedAddress) {
                try {
                    List<Address> found = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        city = found.get(0).getLocality();
                        addr = found.get(0).getAddressLine(0);
                    }
                } catch (Exception e) {
                    // no geocoder answer: place without city and address
                }
            }
            result = new BDLocation(city, addr, fix.getLatitude(), fix.getLongitude());
        }
        for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(result);
    }
}
