/*
 * Carries one case's scene conditions, keyed by case id and user id: weather, condition, light,
 * protector, protection and clean-up state, a scene description, casualties and a reason. Each
 * field has a plain getter and setter and no checks. Every field is a String that stays null until
 * set, so callers that display or send these values must handle null themselves.
 */
package com.galbeno.kancha.bean;

public class ContidionBean {
    private String id;//案件id
    private String user_id;//用户唯一id
    private String scene_weather;//气候
    private String scene_condition;//天气
    private String scene_light;//光线
    private String scene_protector;//灾害类
    private String scene_protection;//管理清理情况
    private String scene_description;//事故现场概述
    private String scene_casualties;//人员受伤情况
    /**
     * scene_reason is package-private, unlike the private fields above, so code in this package
     * can also reach it without going through its accessors.
     */
    String scene_reason;

    public String getScene_reason() {
        return scene_reason;
    }

    public void setScene_reason(String scene_reason) {
        this.scene_reason = scene_reason;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getScene_weather() {
        return scene_weather;
    }

    public void setScene_weather(String scene_weather) {
        this.scene_weather = scene_weather;
    }

    public String getScene_condition() {
        return scene_condition;
    }

    public void setScene_condition(String scene_condition) {
        this.scene_condition = scene_condition;
    }

    public String getScene_light() {
        return scene_light;
    }

    public void setScene_light(String scene_light) {
        this.scene_light = scene_light;
    }

    public String getScene_protector() {
        return scene_protector;
    }

    public void setScene_protector(String scene_protector) {
        this.scene_protector = scene_protector;
    }

    public String getScene_protection() {
        return scene_protection;
    }

    public void setScene_protection(String scene_protection) {
        this.scene_protection = scene_protection;
    }

    public String getScene_description() {
        return scene_description;
    }

    public void setScene_description(String scene_description) {
        this.scene_description = scene_description;
    }

    public String getScene_casualties() {
        return scene_casualties;
    }

    public void setScene_casualties(String scene_casualties) {
        this.scene_casualties = scene_casualties;
    }
}
