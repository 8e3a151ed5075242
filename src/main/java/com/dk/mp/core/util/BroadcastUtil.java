package com.dk.mp.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 应用内广播，注册在Application上
 */
public class BroadcastUtil {

	public static void registerReceiver(Context context, BroadcastReceiver receiver, String[] actions) {
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		if (Build.VERSION.SDK_INT >= 33) {
			context.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.getApplicationContext().registerReceiver(receiver, filter);
		}
	}

	public static void registerReceiver(Context context, BroadcastReceiver receiver, String action) {
		registerReceiver(context, receiver, new String[] { action });
	}

	public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
		context.getApplicationContext().unregisterReceiver(receiver);
	}

	public static void sendBroadcast(Context context, String action) {
		context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
	}
}
