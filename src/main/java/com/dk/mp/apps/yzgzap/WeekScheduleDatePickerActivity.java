package com.dk.mp.apps.yzgzap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dk.mp.core.activity.MyActivity;

/**
 * 选择周：列出"weeks"中的各周，点击后返回所选周的下标"index"
 *
 */
public class WeekScheduleDatePickerActivity extends MyActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_weekschedule_picker);
		ListView weeks = (ListView) findViewById(R.id.weeks);
		weeks.setAdapter(new ArrayAdapter<String>(this, R.layout.app_weekschedule_picker_item, getIntent().getStringArrayExtra("weeks")));
		weeks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("index", position);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
