package com.dk.mp.core.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.User;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;

/**
 * 当前登录用户的信息
 */
public class UserInfoActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_user_info);
		setTitle("个人信息");
		User user = new CoreSharedPreferencesHelper(this).getUser();
		setText(R.id.user_name, user.getUserName());
		setText(R.id.user_id, user.getUserId());
		setText(R.id.user_depart, user.getDepartName());
		setText(R.id.user_class, user.getClassName());
		setText(R.id.user_specialty, user.getSpecialtyName());
		setText(R.id.user_email, user.getEmail());
		setText(R.id.user_mobile, user.getMobile());
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText("null".equals(text) ? "" : text);
	}
}
