/*
 * Holds a landlord count and a lodger count. Both are stored as strings, so callers must parse
 * them before doing arithmetic.
 */
package com.galbeno.kancha.bean;

/**
 * 用于获取人员信息的编号
 */
public class NoBean {
    private String landlord_count;
    private String lodger_count;

    public String getLandlord_count() {
        return landlord_count;
    }

    public void setLandlord_count(String landlord_count) {
        this.landlord_count = landlord_count;
    }

    public String getLodger_count() {
        return lodger_count;
    }

    public void setLodger_count(String lodger_count) {
        this.lodger_count = lodger_count;
    }
}
