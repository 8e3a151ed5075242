package com.dk.mp.apps.cjcx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dk.mp.core.view.widget.ArrayWheelAdapter;
import com.dk.mp.core.view.widget.WheelView;

/**
 * 选择学年学期：extra xq为选项，index为初始位置；确定时以RESULT_OK返回所选位置index
 */
public class XqPickerActivity extends Activity {
	private WheelView wheel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_xq_picker);
		wheel = (WheelView) findViewById(R.id.xq_wheel);
		wheel.setAdapter(new ArrayWheelAdapter(getIntent().getStringArrayExtra("xq")));
		wheel.setCurrentItem(getIntent().getIntExtra("index", 0));
		findViewById(R.id.xq_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("index", wheel.getCurrentItem());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		findViewById(R.id.xq_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.push_down_out);
	}
}
