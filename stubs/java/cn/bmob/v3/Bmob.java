/*
 * Stand-in for Bmob's Bmob (a cloud table service; its Android SDK is not served): the tables are
 * local files (see BmobQuery), so initialize has nothing to connect to.
 */
package cn.bmob.v3;

import android.content.Context;

public class Bmob {

	public static void initialize(Context context, String appId) {
	}
}
