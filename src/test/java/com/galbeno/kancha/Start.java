package com.galbeno.kancha;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: runs the app in Robolectric, its host here, with the backend replacement.
 * It sets up the device's key store stand-in, launches the manifest's launcher activity, lets its
 * first requests finish and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        backend.Backend.start();
        keystore.DeviceKeyStore.install();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity a = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            Host.until(() -> true);
            Thread.sleep(50);
        }
        System.out.println("Showing: " + a.getClass().getName());
        System.out.println(Host.texts(a.getWindow().getDecorView()));
    }
}
