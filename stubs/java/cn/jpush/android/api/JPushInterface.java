/*
 * Stand-in for JPush's JPushInterface (the Android push client; not rebuilt here, and the served
 * jiguang-sdk is the server-side SDK). A plain stand-in that keeps the client's state in this JVM:
 * the alias set for the user, and whether push is stopped. It holds the
 * intent actions and extra keys PushReceiver reads, the calls MpApplication, SplashActivity and
 * PushUtil make, and openNotification, which sends the broadcast the push service sends when the
 * user opens a notification.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	private static boolean stopped;
	private static String alias;

	private JPushInterface() {
	}

	public static void init(Context context) {
	}

	/** Activity lifecycle hook of the real client (statistics); nothing to keep here. */
	public static void onResume(Context context) {
	}

	/** Activity lifecycle hook of the real client (statistics); nothing to keep here. */
	public static void onPause(Context context) {
	}

	public static synchronized void stopPush(Context context) {
		stopped = true;
	}

	public static synchronized void resumePush(Context context) {
		stopped = false;
	}

	public static synchronized boolean isPushStopped(Context context) {
		return stopped;
	}

	/** The alias the push service would address this device by. */
	public static synchronized void setAlias(Context context, String alias) {
		JPushInterface.alias = alias;
	}

	public static synchronized String getAlias() {
		return alias;
	}

	/**
	 * What the push service does when the user opens one of its notifications: it broadcasts
	 * ACTION_NOTIFICATION_OPENED to the app (package and category = the app's package) with the
	 * notification's id, title (the app's label), alert text and extra JSON. While push is stopped
	 * no notification is shown, so nothing is sent.
	 */
	public static void openNotification(Context ctx, String alert, String extra) {
		if (isPushStopped(ctx)) {
			return;
		}
		String pkg = ctx.getPackageName();
		Intent intent = new Intent(ACTION_NOTIFICATION_OPENED);
		intent.addCategory(pkg);
		intent.setPackage(pkg);
		intent.putExtra(EXTRA_NOTIFICATION_ID, 1);
		intent.putExtra(EXTRA_NOTIFICATION_TITLE, String.valueOf(ctx.getApplicationInfo().loadLabel(ctx.getPackageManager())));
		intent.putExtra(EXTRA_ALERT, alert);
		if (extra != null) {
			intent.putExtra(EXTRA_EXTRA, extra);
		}
		ctx.sendBroadcast(intent);
	}
}
