/*
 * Stand-in for JPush's JPushInterface (the Android push client; not rebuilt here, and the served
 * jiguang-sdk is the server-side SDK). A plain stand-in that keeps the client's state in this JVM:
 * whether init ran, the alias and tags set for the user, and whether push is stopped. It holds the
 * intent actions and extra keys PushReceiver reads, the calls MpApplication, SplashActivity and
 * PushUtil make, and openNotification, which sends the broadcast the push service sends when the
 * user opens a notification.
 *
 * For the host's test driver: getAlias(), getTags(), isInitialized() read the state back; reset()
 * clears it between tests.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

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

	private static boolean initialized;
	private static boolean stopped;
	private static String alias;
	private static Set<String> tags = Collections.emptySet();
	private static int lastNotificationId;

	private JPushInterface() {
	}

	public static synchronized void init(Context context) {
		initialized = true;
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

	/** Sets the alias; "" clears it, null leaves it as it is. */
	public static void setAlias(Context context, String alias) {
		setAliasAndTags(context, alias, null);
	}

	/**
	 * Sets alias and tags together. For each, null leaves the current value as it is; "" clears the
	 * alias and an empty set clears the tags. Null and empty tags are dropped.
	 */
	public static synchronized void setAliasAndTags(Context context, String alias, Set<String> tags) {
		if (alias != null) {
			JPushInterface.alias = alias.length() == 0 ? null : alias;
		}
		if (tags != null) {
			Set<String> kept = new LinkedHashSet<String>();
			for (String tag : tags) {
				if (tag != null && tag.length() > 0) {
					kept.add(tag);
				}
			}
			JPushInterface.tags = Collections.unmodifiableSet(kept);
		}
	}

	public static synchronized String getAlias() {
		return alias;
	}

	public static synchronized Set<String> getTags() {
		return tags;
	}

	public static synchronized boolean isInitialized() {
		return initialized;
	}

	public static synchronized void reset() {
		initialized = false;
		stopped = false;
		alias = null;
		tags = Collections.emptySet();
		lastNotificationId = 0;
	}

	/**
	 * What the push service does when the user opens one of its notifications: it broadcasts
	 * ACTION_NOTIFICATION_OPENED to the app (package and category = the app's package) with the
	 * notification's id, title (the app's label), alert text and extra JSON. While push is stopped
	 * no notification is shown, so nothing is sent.
	 */
	public static void openNotification(Context ctx, String alert, String extra) {
		int id;
		synchronized (JPushInterface.class) {
			if (stopped) {
				return;
			}
			id = ++lastNotificationId;
		}
		String pkg = ctx.getPackageName();
		Intent intent = new Intent(ACTION_NOTIFICATION_OPENED);
		intent.addCategory(pkg);
		intent.setPackage(pkg);
		intent.putExtra(EXTRA_NOTIFICATION_ID, id);
		intent.putExtra(EXTRA_NOTIFICATION_TITLE, String.valueOf(ctx.getApplicationInfo().loadLabel(ctx.getPackageManager())));
		intent.putExtra(EXTRA_ALERT, alert);
		if (extra != null) {
			intent.putExtra(EXTRA_EXTRA, extra);
		}
		ctx.sendBroadcast(intent);
	}
}
