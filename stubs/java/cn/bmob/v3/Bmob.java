/*
 * Stand-in for Bmob's Bmob (a cloud table service; its Android SDK is not served): initialize
 * records the application id. BmobQuery.findObjects answers only after it has run, as the real
 * service answers only an initialised client.
 */
package cn.bmob.v3;

import android.content.Context;

public class Bmob {
	private static String applicationId;

	private Bmob() {
	}

	public static synchronized void initialize(Context context, String appId) {
		applicationId = appId;
	}

	static synchronized String getApplicationId() {
		return applicationId;
	}
}
