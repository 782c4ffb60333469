package com.galbeno.kancha.bean;

/**
 * One banner image.
 */
public class BannerBean {
    private String img_url;//图片路径

    public String getImg_url() {
        return img_url;
    }
}
