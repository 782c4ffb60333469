package com.galbeno.kancha.bean;

/**
 * One lost item of a case.
 */
public class LossItemBean {
    private String name;//物品名称
    private String brand;//品牌
    private String description;//特征
    private String number;//数量
    private String price;//价格

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getDescription() {
        return description;
    }

    public String getNumber() {
        return number;
    }

    public String getPrice() {
        return price;
    }
}
