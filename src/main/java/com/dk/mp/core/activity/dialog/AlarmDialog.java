package com.dk.mp.core.activity.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dk.mp.core.R;

/**
 * 日程提醒：对话框样式，显示extra content(日程标题)
 */
public class AlarmDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_alarm_dialog);
		((TextView) findViewById(R.id.alarm_content)).setText(getIntent().getStringExtra("content"));
		findViewById(R.id.alarm_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
