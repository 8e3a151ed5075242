package com.dk.mp.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 设备信息
 */
public class DeviceUtil {

	/**
	 * 检查网络，无网络时提示
	 */
	public static boolean checkNet(Context context) {
		boolean net = checkNet2(context);
		if (!net) {
			Toast.makeText(context, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
		}
		return net;
	}

	/**
	 * 检查网络，不提示
	 */
	public static boolean checkNet2(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			Logger.error("getPackageInfo", e);
			return new PackageInfo();
		}
	}

	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	public static String getPackage(Context context) {
		return context.getPackageName();
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
