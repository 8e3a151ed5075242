/*
 * Shows the login form, prefilled with any saved credentials. A tap on the button checks the
 * network and non-empty fields, then posts the user id and a Base64-encoded password. If the
 * response's jsonp.code is 200, the whole response is stored under "user_info" and loginSuccess
 * sets the push alias, saves the typed credentials, stores userIdDes read through
 * helper.getUser(), broadcasts refresh actions and closes the screen. Any other code, a parse
 * error or a network failure hides the progress dialog and shows an error instead. A separate
 * toggle switches the password field between masked and visible text.
 */
package com.dk.mp.core.activity.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.activity.message.util.PushUtil;
import com.dk.mp.core.entity.LoginMsg;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.encrypt.Base64Utils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.edittext.CleanEditText;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends MyActivity {

	/**
	 * Holds this activity so the anonymous listeners and the HTTP callback can pass it where a
	 * Context is needed.
	 */
	private Context context = this;
	private CleanEditText uid;
	private CleanEditText psw;
	private Button ok;
	private Drawable drawable;
	private TextView showPwsText;
	private boolean passwordShown = false;//是否显示密码的开关
	private LoginMsg loginMsg;
	private CoreSharedPreferencesHelper helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_login);
		// helper must be created before findView, which reads the saved login from it.
		helper = new CoreSharedPreferencesHelper(this);
		setTitle(R.string.login);
		findView();
	}

	private void findView() {
		uid = (CleanEditText) findViewById(R.id.uid);
		drawable = uid.getRightDrawable();
		psw = (CleanEditText) findViewById(R.id.psw);
		ok = (Button) findViewById(R.id.ok);
		showPwsText = (TextView) findViewById(R.id.showPwsText);
		loginMsg = helper.getLoginMsg();
		// Null means no login has been saved, so both fields stay empty.
		if (loginMsg != null) {
			uid.setText(loginMsg.getUid());
			psw.setText(loginMsg.getPsw());
		}
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// Login is attempted only when DeviceUtil.checkNet returns true.
				if (DeviceUtil.checkNet(LoginActivity.this)) {
					String userId = uid.getText().toString().trim();
					String pass = psw.getText().toString().trim();
					// The trimmed values serve only this emptiness check. login() sends the
					// untrimmed text, so "  a  " passes and is sent with its spaces.
					if (userId.length() == 0 || pass.length() == 0) {
						showMessage(R.string.nullInputLabel);
					} else {
						login();
					}
				}
			}
		});
		// 显示/隐藏密码的实现
		showPwsText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (passwordShown) {
					passwordShown = false;
					// TYPE_CLASS_TEXT must be combined with the variation, because a variation
					// alone selects no input class.
					psw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
					showPwsText.setText("显示密码");
				} else {
					passwordShown = true;
					psw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
					showPwsText.setText("隐藏密码");
				}
			}
		});

	}

	/**
	 * 登录方法
	 */
	private void login() {
		showProgressDialog("正在登录中...");
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", uid.getText().toString());
		// Only the password is Base64-encoded before posting, and the user id goes as typed.
		map.put("password", Base64Utils.getBase64(psw.getText().toString()));
		HttpClientUtil.post("login", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
					// Success needs a nested "jsonp" object with code 200. If either key is
					// missing, the getters throw and the catch below shows "登录失败".
					if (result.getJSONObject("jsonp").getInt("code") == 200) {
						// The full response, not just jsonp, is saved under "user_info".
						helper.setValue("user_info", result.toString());
						BroadcastUtil.sendBroadcast(context, "action.refreshApp");
						loginSuccess();
					} else {
						hideProgressDialog();
						showMessage(context.getResources().getString(R.string.login_error));
					}
				} catch (Exception e) {
					e.printStackTrace();
					hideProgressDialog();
					showMessage("登录失败");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				hideProgressDialog();
				showMessage("登录失败");
			}
		});
	}

	private void loginSuccess() {
		PushUtil pushUtil = new PushUtil(context);
		pushUtil.setAlias();
		// These are the values findView restores into the form the next time this screen opens.
		helper.setLoginMsg(uid.getText().toString(), psw.getText().toString());
		helper.setValue("userIdDes", helper.getUser().getUserIdDes());
		BroadcastUtil.sendBroadcast(context, "user");
		BroadcastUtil.sendBroadcast(context, "apps");
		// Closing the activity returns to the previous screen once the "user" and "apps"
		// broadcasts have been sent.
		finish();
	}

}
