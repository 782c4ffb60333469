/*
 * Starts LoginActivity, waits through Host.until until the "init" preferences hold phone_number,
 * then checks that value and android_download_url against fixed strings.
 */
package com.galbeno.kancha;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.galbeno.kancha.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherFillsInitFromServer() {
        LoginActivity a = Host.start(LoginActivity.class);
        // Mode 0 is Context.MODE_PRIVATE, and the name must be the file the app writes, or the
        // keys are never seen.
        SharedPreferences init = a.getSharedPreferences("init", 0);
        Host.until(() -> init.contains("phone_number"));
        assertEquals("0571-87000000", init.getString("phone_number", ""));
        // The doubled slash is part of the expected stored value. Backend.handle would fold it to
        // one slash only when such a path is requested.
        assertEquals("http://127.0.0.1:18089//download/kancha.apk", init.getString("android_download_url", ""));
    }
}
