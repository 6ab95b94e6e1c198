/*
 * After a successful login, Global copies data's userId into ACCESSTOKEN, as GlobalTest checks.
 */
package com.obtalin.sdnccqjy.model.response;

/**
 * 登录返回，data 中为用户编号
 */
public class UserRes extends BaseRes {
    private User data;//  返回 data 数据

    public User getData() {
        return data;
    }

    public static class User {
        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}
