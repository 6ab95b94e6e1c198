/*
 * Checks for an 11-digit mobile number: a 1, then a digit from 3 to 9, then nine more digits.
 * "13800000001" passes, and "12345678901" fails on its second digit.
 */
package com.obtalin.sdnccqjy.common;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 是否为11位的大陆手机号码
	 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}
