/*
 * Reads and writes small persisted values: server address, access token, account, agreement flag,
 * user flag, unit id, version and title. Each getter returns an empty string or 0 when nothing was
 * saved, and Configuration.init treats empty strings as unset.
 */
package com.obtalin.sdnccqjy.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each value lives in its own SharedPreferences file named like its key, opened with
 * MODE_PRIVATE. commit() writes synchronously and blocks until the value is stored.
 */
public class LocalData {

    /**
     * Configuration.init uses this whole string as DEFAULT_BASEURL, so it must be a full base
     * address ending in "/" for relative paths such as "my/toagree.do" to join correctly.
     */
    public static void saveIp(Context context, String ip) {
        SharedPreferences s = context.getSharedPreferences("ip", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = s.edit();
        se.putString("ip", ip);
        se.commit();
    }

    public static String getIp(Context context) {
        SharedPreferences s = context.getSharedPreferences("ip", Context.MODE_PRIVATE);
        return s.getString("ip", "");
    }

    /**
     * Read back by Configuration.init into Global.ACCESSTOKEN.
     */
    public static void saveAccesstoken(Context context, String accesstoken) {
        SharedPreferences s = context.getSharedPreferences("accesstoken", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = s.edit();
        se.putString("accesstoken", accesstoken);
        se.commit();
    }

    public static void saveAccount(Context context, String account) {
        SharedPreferences s = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = s.edit();
        se.putString("account", account);
        se.commit();
    }

    /**
     * WelcomeActivity saves 1 on accept and 0 on refusal; 0 is also what getIsAccept returns when
     * nothing was ever saved.
     */
    public static void saveIsAccept(Context context, int flag) {
        SharedPreferences s = context.getSharedPreferences("IsAccept", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = s.edit();
        se.putInt("IsAccept", flag);
        se.commit();
    }

    public static int getIsAccept(Context context) {
        SharedPreferences s = context.getSharedPreferences("IsAccept", Context.MODE_PRIVATE);
        return s.getInt("IsAccept", 0);
    }

    public static void saveUserFlag(Context context, int userFlag) {
        SharedPreferences s = context.getSharedPreferences("userflag", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = s.edit();
        se.putInt("userflag", userFlag);
        se.commit();
    }

    public static int getUserFlag(Context context) {
        SharedPreferences s = context.getSharedPreferences("userflag", Context.MODE_PRIVATE);
        return s.getInt("userflag", 0);
    }

    /**
     * Read back by Configuration.init into Global.APPUNITID.
     */
    public static void saveAppUnitId(Context context, String appUnitId) {
        SharedPreferences s = context.getSharedPreferences("appUnitId", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = s.edit();
        se.putString("appUnitId", appUnitId);
        se.commit();
    }

    public static String getAccesstoken(Context context) {
        SharedPreferences s = context.getSharedPreferences("accesstoken", Context.MODE_PRIVATE);
        return s.getString("accesstoken", "");
    }

    public static String getAccount(Context context) {
        SharedPreferences s = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        return s.getString("account", "");
    }

    public static String getAppUnitId(Context context) {
        SharedPreferences s = context.getSharedPreferences("appUnitId", Context.MODE_PRIVATE);
        return s.getString("appUnitId", "");
    }

    /**
     * clear() empties the whole accesstoken file, so getAccesstoken then returns an empty string
     * and Configuration.init leaves Global.ACCESSTOKEN as it stands.
     */
    public static void delAccesstoken(Context context) {
        SharedPreferences s = context.getSharedPreferences("accesstoken", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = s.edit();
        se.clear();
        se.commit();
    }

    /**
     * Read back by Configuration.init into Global.VERSION.
     */
    public static void saveVersion(Context context, String version) {
        SharedPreferences s = context.getSharedPreferences("version", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = s.edit();
        se.putString("version", version);
        se.commit();
    }

    public static String getVersion(Context context) {
        SharedPreferences s = context.getSharedPreferences("version", Context.MODE_PRIVATE);
        return s.getString("version", "");
    }

    /**
     * The text saved here is what Configuration.init parses into a TitleRes.
     */
    public static void saveTitle(Context context, String title) {
        SharedPreferences s = context.getSharedPreferences("title", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = s.edit();
        se.putString("title", title);
        se.commit();
    }

    public static String getTitle(Context context) {
        SharedPreferences s = context.getSharedPreferences("title", Context.MODE_PRIVATE);
        return s.getString("title", "");
    }

}
