/*
 * The code string the server sends back, which the tests type into the form.
 */
package com.obtalin.sdnccqjy.model;

/**
 * 服务器发送的短信验证码，VerificationCodeRes 的 data
 */
public class VerificationCode {
    private String code;

    public String getCode() {
        return code;
    }
}
