package com.galbeno.kancha.callback;

/**
 * Coordinates are boxed Double, so an implementation must allow for null.
 */
public interface LocalCallBack {
    public abstract void result(String type,String html,Double latitude,Double longitude);
}
