package com.obtalin.sdnccqjy.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each value lives in its own SharedPreferences file named like its key, opened in mode 0
 * (MODE_PRIVATE). commit() writes synchronously and blocks until the value is stored.
 */
public class LocalData {

    public static void saveIp(Context context, String ip) {
        SharedPreferences s = context.getSharedPreferences("ip", 0);
        SharedPreferences.Editor se = s.edit();
        se.putString("ip", ip);
        se.commit();
    }

    public static String getIp(Context context) {
        SharedPreferences s = context.getSharedPreferences("ip", 0);
        // A missing value reads as "", which Configuration.init treats as "not set".
        String ip = s.getString("ip", "");

        return ip;
    }

    public static void saveAccesstoken(Context context, String accesstoken) {
        SharedPreferences s = context.getSharedPreferences("accesstoken", 0);
        SharedPreferences.Editor se = s.edit();
        se.putString("accesstoken", accesstoken);
        se.commit();
    }

    public static void saveAccount(Context context, String account) {
        SharedPreferences s = context.getSharedPreferences("account", 0);
        SharedPreferences.Editor se = s.edit();
        se.putString("account", account);
        se.commit();
    }

    public static void saveIsAccept(Context context, int flag) {
        SharedPreferences s = context.getSharedPreferences("IsAccept", 0);
        SharedPreferences.Editor se = s.edit();
        se.putInt("IsAccept", flag);
        se.commit();
    }

    public static int getIsAccept(Context context) {
        SharedPreferences s = context.getSharedPreferences("IsAccept", 0);
        // A user who never answered reads the same as one who declined (0).
        int flag = s.getInt("IsAccept", 0);

        return flag;
    }

    public static void saveUserFlag(Context context, int userFlag) {
        SharedPreferences s = context.getSharedPreferences("userflag", 0);
        SharedPreferences.Editor se = s.edit();
        se.putInt("userflag", userFlag);
        se.commit();
    }

    public static int getUserFlag(Context context) {
        SharedPreferences s = context.getSharedPreferences("userflag", 0);
        int userFlag = s.getInt("userflag", 0);

        return userFlag;
    }

    public static void saveAppUnitId(Context context, String appUnitId) {
        SharedPreferences s = context.getSharedPreferences("appUnitId", 0);
        SharedPreferences.Editor se = s.edit();
        se.putString("appUnitId", appUnitId);
        se.commit();
    }

    public static String getAccesstoken(Context context) {
        SharedPreferences s = context.getSharedPreferences("accesstoken", 0);
        String token = s.getString("accesstoken", "");

        return token;
    }

    public static String getAccount(Context context) {
        SharedPreferences s = context.getSharedPreferences("account", 0);
        String account = s.getString("account", "");

        return account;
    }

    public static String getAppUnitId(Context context) {
        SharedPreferences s = context.getSharedPreferences("appUnitId", 0);
        String appUnitId = s.getString("appUnitId", "");

        return appUnitId;
    }

    /**
     * Clears the whole "accesstoken" file. Global.ACCESSTOKEN is left untouched, and
     * Configuration.init does not overwrite it with an empty value.
     */
    public static void delAccesstoken(Context context) {
        SharedPreferences s = context.getSharedPreferences("accesstoken", 0);
        SharedPreferences.Editor se = s.edit();
        se.clear();
        se.commit();
    }

    public static void saveVersion(Context context, String version) {
        SharedPreferences s = context.getSharedPreferences("version", 0);
        SharedPreferences.Editor se = s.edit();
        se.putString("version", version);
        se.commit();
    }

    public static String getVersion(Context context) {
        SharedPreferences s = context.getSharedPreferences("version", 0);
        String version = s.getString("version", "");

        return version;
    }

    public static void saveTitle(Context context, String title) {
        SharedPreferences s = context.getSharedPreferences("title", 0);
        SharedPreferences.Editor se = s.edit();
        se.putString("title", title);
        se.commit();
    }

    /**
     * Returns the raw text that Configuration.init parses into TitleRes; an empty string means no
     * title is stored.
     */
    public static String getTitle(Context context) {
        SharedPreferences s = context.getSharedPreferences("title", 0);
        String title = s.getString("title", "");

        return title;
    }

}
