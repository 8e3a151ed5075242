package com.dk.mp.core.util;

import android.util.Log;

/**
 * 日志
 */
public class Logger {
	private static final String TAG = "mp";

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void error(String msg, Throwable e) {
		Log.e(TAG, String.valueOf(msg), e);
	}
}
