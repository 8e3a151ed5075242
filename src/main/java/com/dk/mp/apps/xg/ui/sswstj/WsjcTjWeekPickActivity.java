package com.dk.mp.apps.xg.ui.sswstj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.entity.Common;
import com.dk.mp.core.activity.MyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择周次：kfs为周次列表，index为本周的下标(没有时为-1)；选中后返回kfsid(周次id)和kfs(周次名称)
 */
public class WsjcTjWeekPickActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_wsjctj_month_pick);
		setTitle("选择周次");
		@SuppressWarnings("unchecked")
		final List<Common> weeks = (List<Common>) getIntent().getSerializableExtra("kfs");
		List<String> names = new ArrayList<String>();
		for (Common week : weeks) {
			names.add(week.getName());
		}
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.ad_grade_query, R.id.gradelist, names));
		int index = getIntent().getIntExtra("index", -1);
		if (index >= 0) {
			listView.setSelection(index);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("kfsid", weeks.get(position).getId());
				intent.putExtra("kfs", weeks.get(position).getName());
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
