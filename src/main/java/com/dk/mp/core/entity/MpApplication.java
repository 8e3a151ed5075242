/*
 * Sets up process-wide services when the Android application starts: an xUtils HTTP client,
 * Universal Image Loader with its disk cache, JPush push messaging and Fresco. The instance
 * publishes itself through static fields, so other code can reach a Context through getContext()
 * and share the single HttpUtils. It also holds a login flag and a string-keyed object map, which
 * live only in memory for the life of the process.
 */
package com.dk.mp.core.entity;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.ImagePipelineConfigFactory;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MpApplication extends Application {

	// 应用单例
	public static MpApplication instance;
	/**
	 * Starts as false on every process start, because nothing here persists it.
	 */
	private boolean isLogin;
	private static final int REQUEST_TIMEOUT = 30 * 1000;
	private static final int SO_TIMEOUT = 60 * 1000;
	private static MpApplication mApplication;
	/**
	 * Not synchronized, and getMap returns null for a key that was never set.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	public static HttpUtils httpUtils = null;

	public static Context getContext() {
		return mApplication;
	}

	@Override
	public void onCreate() {
		// Any exception is printed and swallowed, so one failing step skips the steps after it
		// without stopping startup.
		try {
			// Assigned before the initialisers run, so getContext() and instance are usable during
			// them.
			instance = this;
            mApplication = this;
            initHttpUtils();
			initLoadImageUnit();

            //推送
            JPushInterface.init(this);

			//fresco初始化
			Fresco.initialize (this, ImagePipelineConfigFactory.getImagePipelineConfig(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onCreate();
	}

	public void initHttpUtils() {
		// Timeouts are in milliseconds (60 * 1000 = 60000 ms), and up to 10 requests can run at
		// once.
		httpUtils = new HttpUtils();
		httpUtils.configTimeout(SO_TIMEOUT);
		httpUtils.configRequestThreadPoolSize(10);
		httpUtils.configSoTimeout(SO_TIMEOUT);
	}

	private void initLoadImageUnit() {
		// Cached images go into a "<package>/pic" directory from StorageUtils.
		File saveDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),(DeviceUtil.getPackage(getApplicationContext()) + "/pic"));
		// LIFO order loads the most recently requested image first, and the thread priority is
		// NORM_PRIORITY - 2 = 3; 50 * 1024 * 1024 = 52428800 bytes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheSize(50 * 1024 * 1024)
		.discCache(new UnlimitedDiscCache(saveDir))
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.writeDebugLogs()
		.build();
		ImageLoader.getInstance().init(config);
	}

	public Object getMap(String key) {
		return map.get(key);
	}

	public void setMap(String key, Object obj) {
		this.map.put(key, obj);
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
}
