package com.dk.mp.core.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.activity.main.MainActivity;

import java.util.List;

/**
 * 某一分类(extra id)下的应用，点击打开应用
 */
public class AppsListActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_apps_list);
		final List<App> list = AppManager.getMyAppList(this, getIntent().getStringExtra("id"));
		GridView grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(new AppAdapter(this, list));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MainActivity.startApp(AppsListActivity.this, list.get(position));
			}
		});
	}
}
