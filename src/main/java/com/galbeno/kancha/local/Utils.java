/*
 * Holds three coordinate-type name strings and a public five-value float array as static shared
 * values.
 */
package com.galbeno.kancha.local;

public class Utils {
    // 使用GCJ02纠偏
    public static final String CoorType_GCJ02 = "gcj02";
    // 使用百度墨卡托经纬度
    public static final String CoorType_BD09MC = "bd09";

    public static final String CoorType_BD09LL = "bd09ll";

    public static float EARTH_WEIGHT[] = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
}
