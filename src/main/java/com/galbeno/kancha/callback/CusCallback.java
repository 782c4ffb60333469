/*
 * Receives the data field of a successful XutilsHttp response as raw text.
 */
package com.galbeno.kancha.callback;

public interface CusCallback {
    public abstract void result(String data);
}
