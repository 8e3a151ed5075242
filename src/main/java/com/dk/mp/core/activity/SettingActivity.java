/*
 * Settings screen for push notifications, cache clearing, version checks, the about page and login
 * or user info. The preferences helper must exist before findView runs, because findView reads the
 * saved push switch and the current user. A receiver registered for the "login" and "user"
 * broadcasts refreshes the user header or opens LoginActivity. Tapping the login row without a
 * stored user sends "login", which this same receiver handles. Cache clearing runs on a worker
 * thread and reports back through the handler on the main thread.
 */
package com.dk.mp.core.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.dialog.AlertDialog;
import com.dk.mp.core.activity.message.util.PushUtil;
import com.dk.mp.core.activity.user.LoginActivity;
import com.dk.mp.core.activity.user.UserInfoActivity;
import com.dk.mp.core.entity.User;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.FileUtil;
import com.dk.mp.core.util.VersionUtil;

public class SettingActivity extends MyActivity implements View.OnClickListener {
	private TextView name;
	private TextView version_new;

	private LinearLayout feedback, cleanCache, version, about, login,xsxx;

	private CheckBox checkBox;
    private TextView xm,bmhyx;
	private CoreSharedPreferencesHelper helper;
	/**
	 * Message code that the worker thread sends to handler once the cache files are deleted.
	 */
	private static final int CLEANCACHE = 2;// 清除缓存
	private Context context = this;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp_setting);
		setTitle("设置");
		helper = new CoreSharedPreferencesHelper(context);
		findView();
		// Runs after findView, which assigns version_new.
		version_new.setText("当前版本:" + DeviceUtil.getVersionName(context));
	}

	private void findView() {
		name = (TextView) findViewById(R.id.name);
		version_new = (TextView) findViewById(R.id.version_new);
		feedback = (LinearLayout) findViewById(R.id.feedback);
		cleanCache = (LinearLayout) findViewById(R.id.cleanCache);
		version = (LinearLayout) findViewById(R.id.version);
		about = (LinearLayout) findViewById(R.id.about);
		login = (LinearLayout) findViewById(R.id.login);
		xsxx=(LinearLayout) findViewById(R.id.xsxx);
		xm= (TextView) findViewById(R.id.xm);
		bmhyx=(TextView) findViewById(R.id.bmhyx);
		checkBox = (CheckBox)findViewById(R.id.checkbox_settting);
		
		feedback.setOnClickListener(this);
		version.setOnClickListener(this);
		cleanCache.setOnClickListener(this);
		about.setOnClickListener(this);
		login.setOnClickListener(this);

		// The switch is stored as the string "true" or "false". With no stored value the checkbox
		// keeps the state set by its layout.
		String check = helper.getValue("PREFS_OPEN");
		if(check != null) {
			// Boolean.valueOf returns true only for "true" ignoring case; any other stored text
			// unchecks the box.
			checkBox.setChecked(Boolean.valueOf(check));
		}
		// The listener is attached after the restore above, so restoring the saved state does not
		// call PushUtil or show a message.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				showMessage(isChecked ? "开启推送设置，您将及时收到学校公布的各类重要消息！" : "关闭推送设置，您将不会收到学校公布的各类重要消息！");
				// PushUtil takes 1 for on and 0 for off, and the preference is saved after it as
				// "true" or "false".
				PushUtil.setStatus(SettingActivity.this,isChecked?1:0);
				helper.setValue("PREFS_OPEN", isChecked + "");
			}
		});

		BroadcastUtil.registerReceiver(this, mRefreshBroadcastReceiver,
				new String[] { "login", "user"});
		// Needs the views from findView and the helper from onCreate, so it must stay at the end
		// of findView.
		setUser();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtil.unregisterReceiver(getApplicationContext(),
				mRefreshBroadcastReceiver);
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.version) {
			// Without a network connection the tap does nothing.
			if (DeviceUtil.checkNet(context)) {
				VersionUtil.checkVersion(context, true);
			}
		} else if (v.getId() == R.id.cleanCache) {
			final AlertDialog alert = new AlertDialog(context);
			alert.show("提示", "确定要清除缓存吗?", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alert.cancel();
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Deleting files off the main thread keeps the UI responsive; the
							// argument 7 is passed through to FileUtil as given.
							FileUtil.delete(7);
							// The handler was created on the main thread together with the
							// activity, so the success message is shown from that thread.
							handler.sendEmptyMessage(CLEANCACHE);
						}
					}).start();
				}
			});
		} else if (v.getId() == R.id.about) {
			startActivity(new Intent(context, SettingAboutActivity.class));
		}else if(v.getId() == R.id.login){
			User user = helper.getUser();
			if(user != null){
				startActivity(new Intent(context, UserInfoActivity.class));
			}else{
				// Sends the login broadcast rather than starting LoginActivity directly, and
				// mRefreshBroadcastReceiver then opens it.
				BroadcastUtil.sendBroadcast(context, "login");
			}
		} 
	}

	/**
	 * 广播接收器
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("user")) {
				setUser();
			} else if (action.equals("login")) {
				Intent in = new Intent(context, LoginActivity.class);
				startActivity(in);
			}
		}
	};
	
	private void setUser() {
		User user = helper.getUser();
        String departname;
		if (user != null) {
			name.setVisibility(View.GONE);
			xsxx.setVisibility(View.VISIBLE);
            xm.setText(user.getUserName());
            // Both a null department and the literal text "null" show as an empty department.
            if(("null").equals(user.getDepartName())||user.getDepartName()==null){
                 departname = "";
            }else{
                 departname = user.getDepartName();
            }
            Log.e("userIdDes++++++++",user.toString()+"-----"+user.getUserIdDes());
            // Saves userIdDes in preferences every time the header is refreshed.
            helper.setValue("userIdDes", user.getUserIdDes());
            // Roles "1" or "teacher" get the 部门 prefix, and any other role, including null, gets
            // the 院系 prefix.
            if ((TextUtils.equals("1",user.getRoles()))||(TextUtils.equals("teacher",user.getRoles()))){
                bmhyx.setText("部门："+departname);
            }else{
                bmhyx.setText("院系："+departname);
            }
		} else {
			name.setText("点击登录");
			name.setVisibility(View.VISIBLE);
			xsxx.setVisibility(View.GONE);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CLEANCACHE:
				showMessage("清除缓存成功!");
				break;

			default:
				break;
			}
		};
	};

}
