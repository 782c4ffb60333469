package com.galbeno.kancha.local;

public class Utils {
    // 使用GCJ02纠偏
    public static final String CoorType_GCJ02 = "gcj02";
    // 使用百度墨卡托经纬度
    public static final String CoorType_BD09MC = "bd09";

    public static final String CoorType_BD09LL = "bd09ll";

    /**
     * Five weights rising from 0.1 to 0.8; the array is public and not final, so callers can
     * change it.
     */
    public static float EARTH_WEIGHT[] = {(float) 0.1,(float) 0.2,(float) 0.4,(float) 0.6,(float) 0.8};
}
