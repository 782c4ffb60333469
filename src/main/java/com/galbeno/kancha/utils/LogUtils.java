/*
 * Logs at debug level and turns a null message into the text "null".
 */
package com.galbeno.kancha.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
