package com.dk.mp.core.activity.message.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.dk.mp.core.entity.User;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;

/**
 * 推送：登录后按用户设置别名，设置中开关推送
 */
public class PushUtil {
	private Context context;

	public PushUtil(Context context) {
		this.context = context;
	}

	/**
	 * 别名为用户名
	 */
	public void setAlias() {
		User user = new CoreSharedPreferencesHelper(context).getUser();
		if (user == null) {
			return;
		}
		JPushInterface.setAlias(context, user.getUserId());
	}

	/**
	 * 1开启推送，0关闭推送
	 */
	public static void setStatus(Context context, int status) {
		if (status == 1) {
			JPushInterface.resumePush(context);
		} else {
			JPushInterface.stopPush(context);
		}
	}
}
