package com.galbeno.kancha.bean;

/**
 * The about-us text.
 */
public class AboutUsBean {
    private String about_us;//关于我们

    public String getAbout_us() {
        return about_us;
    }
}
