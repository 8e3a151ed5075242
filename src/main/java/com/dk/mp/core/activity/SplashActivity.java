/*
 * Launch screen that hides the title bar and sets up Umeng analytics with automatic per-activity
 * tracking turned off. It then starts MainActivity at once and finishes itself. It forwards resume
 * and pause to JPush and Umeng, and while it is still in front, the back key opens the exit
 * dialog.
 */
package com.dk.mp.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.dialog.AlertDialog;
import com.dk.mp.core.activity.main.MainActivity;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends MyActivity {
	private Context context = this;

	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 消除标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp_splash);
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);// 禁止默认的页面统计方式，这样将不会再自动统计Activity
		// The helper is created here because onKeyDown passes it to the exit dialog.
		helper = new CoreSharedPreferencesHelper(context);
		loginSuccess();
	}
	private void loginSuccess() {
		Intent intent = new Intent(context, MainActivity.class);
		startActivity(intent);

		// Finishing removes the splash from the back stack, so back from MainActivity does not
		// return here.
		finish();
	}

	private CoreSharedPreferencesHelper helper;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog dialog = new AlertDialog(context, helper);
			dialog.exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onResume() {
		super.onResume();
		// JPush and Umeng both get resume and pause calls so their session tracking stays paired
		// with this activity's lifecycle.
		JPushInterface.onResume(context);
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		JPushInterface.onPause(context);
	}
}
