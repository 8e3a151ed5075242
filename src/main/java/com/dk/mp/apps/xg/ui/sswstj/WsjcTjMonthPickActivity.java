package com.dk.mp.apps.xg.ui.sswstj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.core.activity.MyActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 选择月份：本月及之前的月份，选中后以date(yyyy-MM)返回
 */
public class WsjcTjMonthPickActivity extends MyActivity {
	private List<String> months = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_wsjctj_month_pick);
		setTitle("选择月份");
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		for (int i = 0; i < 24; i++) {
			months.add(new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(c.getTime()));
			c.add(Calendar.MONTH, -1);
		}
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.ad_grade_query, R.id.gradelist, months));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("date", months.get(position));
				setResult(RESULT_OK, intent);
				back();
			}
		});
	}

	@Override
	public void back() {
		finish();
		overridePendingTransition(0, R.anim.push_down_out);
	}
}
