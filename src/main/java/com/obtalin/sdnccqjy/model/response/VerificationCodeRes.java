/*
 * Response model for verification-code requests, carrying a VerificationCode payload in data next
 * to the fields it inherits from BaseRes.
 */
package com.obtalin.sdnccqjy.model.response;

import com.obtalin.sdnccqjy.model.VerificationCode;

/**
 *@function 验证码返回response
 *
 */
public class VerificationCodeRes extends BaseRes{
    private VerificationCode data;//  返回 data 数据

    public VerificationCode getData() {
        return data;
    }

    public void setData(VerificationCode data) {
        this.data = data;
    }
}
