package com.galbeno.kancha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeno.kancha.activity.LoginActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import keystore.DeviceKeyStore;

/** Test helpers: the backend replacement, the main looper and the screens' texts. */
public class Host {
    /** Runs the main looper until the condition holds, while the server and xUtils threads work. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Starts the backend, the device's key store and the given screen. */
    public static <T extends Activity> T start(Class<T> c, Intent intent) {
        Backend.start();
        DeviceKeyStore.install();
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> c) {
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** Every text shown under a view, one a line. */
    public static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (g.getChildAt(i).getVisibility() == View.VISIBLE) sb.append(texts(g.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Taps a control; xUtils drops a tap that comes within 300 ms of the one before. */
    public static void click(View v) {
        try { Thread.sleep(350); } catch (InterruptedException e) { throw new RuntimeException(e); }
        v.performClick();
    }

    /** Signs in through the login screen and returns the screen it opens. */
    public static Intent login(String name, String password) {
        LoginActivity a = start(LoginActivity.class);
        ((TextView) a.findViewById(R.id.et_username)).setText(name);
        ((TextView) a.findViewById(R.id.et_password)).setText(password);
        click(a.findViewById(R.id.bt_login));
        Intent[] next = new Intent[1];
        until(() -> (next[0] = next()) != null && !next[0].getComponent().getClassName().endsWith("LoginActivity"));
        return next[0];
    }

    /** Waits for the next screen the app asks to start. */
    public static Intent await() {
        Intent[] n = new Intent[1];
        until(() -> (n[0] = next()) != null);
        return n[0];
    }

    /** Checks that the intent opens the given screen, and hands it on. */
    public static Intent is(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Waits until the latest toast shows the text. */
    public static void toast(String t) {
        until(() -> t.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen the app asked to start, or null. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
