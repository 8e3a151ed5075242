/*
 * Builds a titled tab screen with two tabs, each hosting JcxxListActivity with its own type extra
 * ("1" or "2") and its tab label as the title. The tab and intent lists are passed to setTabs in
 * matching order.
 */
package com.dk.mp.apps.jcxx;

import android.content.Intent;
import android.os.Bundle;

import com.dk.mp.core.view.tab.MyTabActivity;

import java.util.ArrayList;
import java.util.List;

public class JcxxTabActivity extends MyTabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("奖惩信息",true);
		initData();
	}
	
	public void initData(){
		List<String> tabs = new ArrayList<String>();
		List<Intent> intents = new ArrayList<Intent>();
		
		Intent intent = new Intent(this, JcxxListActivity.class);
		intent.putExtra("type", "1");
		intent.putExtra("title", "违纪处分");
		intents.add(intent);
		tabs.add("违纪处分");
		
		Intent intent1 = new Intent(this,JcxxListActivity.class);
		intent1.putExtra("type", "2");
		intent1.putExtra("title", "荣誉称号");
		intents.add(intent1);
		tabs.add("荣誉称号");
		
		setTabs(tabs, intents);
		
	}
}
