package com.dk.mp.core.util;

public class StringUtils {

	/**
	 * 非null、非空串且不是"null"
	 */
	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0 && !"null".equals(str);
	}

	/**
	 * null或"null"返回空串
	 */
	public static String checkEmpty(String str) {
		return isNotEmpty(str) ? str : "";
	}
}
