package com.dk.mp.core.sqlite;

import android.content.Context;
import android.content.SharedPreferences;

import com.dk.mp.core.activity.user.UserManager;
import com.dk.mp.core.entity.LoginMsg;
import com.dk.mp.core.entity.User;

import org.json.JSONObject;

/**
 * 保存在SharedPreferences中的配置和登录信息
 */
public class CoreSharedPreferencesHelper {
	private static final String NAME = "mp_core";
	private SharedPreferences preferences;

	public CoreSharedPreferencesHelper(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public String getValue(String key) {
		return preferences.getString(key, null);
	}

	/**
	 * value为null时删除该项
	 */
	public void setValue(String key, String value) {
		if (value == null) {
			preferences.edit().remove(key).commit();
		} else {
			preferences.edit().putString(key, value).commit();
		}
	}

	public LoginMsg getLoginMsg() {
		String uid = getValue("login_uid");
		return uid == null ? null : new LoginMsg(uid, getValue("login_psw"));
	}

	public void setLoginMsg(String uid, String psw) {
		setValue("login_uid", uid);
		setValue("login_psw", psw);
	}

	/**
	 * 登录返回的用户信息(user_info的jsonp.data)
	 */
	public User getUser() {
		String str = getValue("user_info");
		if (str == null) {
			return null;
		}
		try {
			return UserManager.getUser(new JSONObject(str).getJSONObject("jsonp").getJSONObject("data"));
		} catch (Exception e) {
			return null;
		}
	}
}
