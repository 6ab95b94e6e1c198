/*
 * Mutable holder of registration values, all strings and all null until assigned. AppTestBase
 * fills phone, name, password and the server's code before sending it through Request.register.
 */
package com.obtalin.sdnccqjy.model;

/**
 * 注册用户：RegisterActivity 填写，Request 拼接到注册请求
 */
public class RegisterUser {
    private String zjlx;// 证件类型 1-4
    private String zjhm;// 证件号码
    private String name;
    private String phone;
    private String areaId;
    private String password;
    private String code;// 短信验证码

    public String getZjlx() {
        return zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
