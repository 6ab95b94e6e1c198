/*
 * Static helpers that read device state from the Context or Environment on every call and cache
 * nothing.
 */
package com.obtalin.sdnccqjy.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

/**
 * 手机信息：接入点、屏幕尺寸、存储卡
 */
public class PhoneInfoTools {

	/**
	 * 当前连接的接入点名称，小写；没有连接时为 ""
	 */
	public static String getAPN(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and a missing active network both fall through to the empty string.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		String apn = info == null ? null : info.getExtraInfo();
		return apn == null ? "" : apn.toLowerCase();
	}

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static boolean isExistSdCard() {
		// Only a fully mounted card counts, so a read-only mount gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
