package com.dk.mp.apps.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.dk.mp.apps.oa.R;

import java.util.Calendar;

/**
 * 选择日期：extra rq(yyyy-MM-dd)为初始日期，可选范围为前bef年到后aft年；确定后以结果码1返回date
 */
public class DatePickActivity extends Activity {
	private DatePicker picker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_date_pick);
		picker = (DatePicker) findViewById(R.id.date_picker);
		String[] rq = getIntent().getStringExtra("rq").split("-");
		int year = Integer.parseInt(rq[0]);
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year - getIntent().getIntExtra("bef", 0), 0, 1);
		picker.setMinDate(c.getTimeInMillis());
		c.set(year + getIntent().getIntExtra("aft", 0), 11, 31);
		picker.setMaxDate(c.getTimeInMillis());
		picker.updateDate(year, Integer.parseInt(rq[1]) - 1, Integer.parseInt(rq[2]));
		findViewById(R.id.date_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("date", String.format("%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
				setResult(1, data);
				finish();
				overridePendingTransition(0, R.anim.push_down_out);
			}
		});
	}
}
