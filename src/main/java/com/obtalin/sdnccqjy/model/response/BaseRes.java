/*
 * Common answer fields. A refused login, for example, arrives as code 0 with msg saying why.
 */
package com.obtalin.sdnccqjy.model.response;

/**
 * 服务器返回的公共部分：code 为 1 表示成功，msg 为提示信息
 */
public class BaseRes {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
