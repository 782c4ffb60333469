/*
 * Tests what the location screens show with and without a device fix. fix() plants a last known
 * gps location in Robolectric's LocationManager shadow and a geocoder answer. It reaches that
 * Geocoder by reflection through the application's locationService, its client field and that
 * object's geocoder field. BdMap's on-screen texts are compared before and after fix(), and
 * MainActivity is expected to log the city under the tag 定位.
 */
package com.galbeno.kancha;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.galbeno.kancha.activity.BdMap;
import com.galbeno.kancha.activity.MainActivity;
import com.galbeno.kancha.aplication.MyApplication;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * Uses getDeclaredField, so it finds only fields declared on the object's own class, private
     * ones included via setAccessible. An inherited or renamed field throws NoSuchFieldException.
     */
    static Object get(Object o, String n) throws Exception {
        Field f = o.getClass().getDeclaredField(n);
        f.setAccessible(true);
        return f.get(o);
    }

    static void fix() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Location l = new Location("gps");
        l.setLatitude(30.25);
        l.setLongitude(120.5);
        // Only the gps provider is given a last known location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", l);
        Address a = new Address(Locale.CHINA);
        a.setLocality("杭州市");
        a.setAddressLine(0, "西湖区文三路1号");
        shadowOf((Geocoder) get(get(app.locationService, "client"), "geocoder")).setFromLocation(Arrays.asList(a));
    }

    static String shown() {
        // Each call launches a new BdMap, so the second call in the test sees a fix planted after
        // the first.
        return Host.texts(Host.start(BdMap.class).findViewById(android.R.id.content));
    }

    @Test
    public void bdMapShowsFixElseNothing() throws Exception {
        // Five texts each end in a newline: the back label 返回 and four empty ones, which after
        // fix() read city, address, latitude 30.25 and longitude 120.5.
        assertEquals("返回\n\n\n\n\n", shown());
        fix();
        assertEquals("返回\n杭州市\n西湖区文三路1号\n30.25\n120.5\n", shown());
    }

    @Test
    public void mainLogsCity() throws Exception {
        fix();
        Host.start(MainActivity.class);
        // get(0) takes the first log under that tag, so the city must be the first message logged
        // with it.
        assertEquals("杭州市", ShadowLog.getLogsForTag("定位").get(0).msg);
    }
}
