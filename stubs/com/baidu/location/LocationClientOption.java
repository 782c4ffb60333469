package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK LocationClientOption (not served here). The coordinate
 * type is kept but not applied: coordinates stay as the device gives them.
 */
public class LocationClientOption {
    String coorType;
    boolean isNeedAddress;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
