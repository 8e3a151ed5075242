package com.dk.mp.core.util.encrypt;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Utils {

	public static String getBase64(String str) {
		try {
			return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
