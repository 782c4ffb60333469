/*
 * Holds app start-up settings: the latest version string and download URL for Android and for
 * iPhone, a page size and a phone number. Each has a getter and a setter. page_size is a primitive
 * int, so it reads 0 when never set, while the String fields read null.
 */
package com.galbeno.kancha.base;

public class InitBean {
    private String android_latest_version;
    private String iphone_latest_version;
    private String android_download_url;
    private String iphone_download_url;
    private int page_size;
    /**
     * Unlike the private fields above, phone_number has package access, but it is read and written
     * through the same kind of accessors.
     */
    String phone_number;

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getAndroid_latest_version() {
        return android_latest_version;
    }

    public void setAndroid_latest_version(String android_latest_version) {
        this.android_latest_version = android_latest_version;
    }

    public String getIphone_latest_version() {
        return iphone_latest_version;
    }

    public void setIphone_latest_version(String iphone_latest_version) {
        this.iphone_latest_version = iphone_latest_version;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public String getAndroid_download_url() {
        return android_download_url;
    }

    public void setAndroid_download_url(String android_download_url) {
        this.android_download_url = android_download_url;
    }

    public String getIphone_download_url() {
        return iphone_download_url;
    }

    public void setIphone_download_url(String iphone_download_url) {
        this.iphone_download_url = iphone_download_url;
    }
}
