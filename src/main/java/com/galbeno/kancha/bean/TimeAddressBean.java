/*
 * Carries a case's time and place details, keyed by case id and user id: type, district, alarm
 * time, reporting unit, inspection time and inspection address. Every field is a String with a
 * plain getter and setter. The two times are kept as text, so their format is whatever the
 * producer supplies, and nothing here parses or checks it.
 */
package com.galbeno.kancha.bean;

public class TimeAddressBean {
    /**
     * id and user_id use the same names as in ContidionBean.
     */
    private String id;//案件id
    private String user_id;//用户唯一id
    private String case_type;//警情类型
    private String case_district;//所在区域
    private String case_accept_time;//报警时间
    private String case_department;//报警单位
    private String case_check_time;//勘验时间
    private String case_check_address;//勘验地点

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

    public String getCase_type() {
        return case_type;
    }

    public void setCase_type(String case_type) {
        this.case_type = case_type;
    }

    public String getCase_district() {
        return case_district;
    }

    public void setCase_district(String case_district) {
        this.case_district = case_district;
    }

    public String getCase_accept_time() {
        return case_accept_time;
    }

    public void setCase_accept_time(String case_accept_time) {
        this.case_accept_time = case_accept_time;
    }

    public String getCase_department() {
        return case_department;
    }

    public void setCase_department(String case_department) {
        this.case_department = case_department;
    }

    public String getCase_check_time() {
        return case_check_time;
    }

    public void setCase_check_time(String case_check_time) {
        this.case_check_time = case_check_time;
    }

    public String getCase_check_address() {
        return case_check_address;
    }

    public void setCase_check_address(String case_check_address) {
        this.case_check_address = case_check_address;
    }
}
