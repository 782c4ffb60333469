/*
 * Holds the signed-in user's record as strings. Only getters exist, so values can be set only by
 * reflection, as Gson does when parsing. Renaming a field changes the JSON key Gson reads for it.
 */
package com.galbeno.kancha.bean;

/**
 * The signed-in user as login and register return it.
 */
public class RegisterBean {
    private String id;//用户id
    private String username;//用户名
    private String avatar;//头像路径
    private String name;//姓名
    private String gender;//性别
    private String police_num;//警号
    private String phone;//手机号
    private String id_card;//身份证号
    private String address;//地址
    private String create_time;//注册时间
    private String last_login_time;//最后登录时间
    private String login_times;//登录次数
    /**
     * Held as text such as "1" or "2", while MyApplication keeps the user kind as an int, so it
     * must be parsed before being passed there.
     */
    private String type;//用户类型，1勘察，2户籍
    private String is_verified;//是否认证

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getPolice_num() {
        return police_num;
    }

    public String getPhone() {
        return phone;
    }

    public String getId_card() {
        return id_card;
    }

    public String getAddress() {
        return address;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public String getLogin_times() {
        return login_times;
    }

    public String getType() {
        return type;
    }

    public String getIs_verified() {
        return is_verified;
    }
}
