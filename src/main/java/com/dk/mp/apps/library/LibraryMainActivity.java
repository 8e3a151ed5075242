/*
 * Builds a two-tab library screen: current loans and borrowing history, each tab shown by its own
 * activity. A "搜索" text in the top right opens the search screen. Tab labels and intents are
 * collected in parallel lists and handed to setTabs.
 */
package com.dk.mp.apps.library;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dk.mp.core.view.tab.MyTabActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class LibraryMainActivity extends MyTabActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("图书馆", true);
		List<String> names = new ArrayList<String>();
		List<Intent> intents = new ArrayList<Intent>();
		Intent intent = new Intent(this, LibraryRecordActivity.class);
		intents.add(intent);
		names.add("在借图书");

		Intent historyIntent = new Intent(this, LibraryRecordHistoryActivity.class);
		intents.add(historyIntent);
		names.add("借阅记录");
		
		// Names and intents are added in the same order, so entry i of each list describes the
		// same tab.
		setTabs(names, intents);
		setRightText("搜索", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent searchIntent = new Intent(LibraryMainActivity.this, LibrarySearchActivity.class);
				startActivity(searchIntent);
			}
		});
	}
	
	@Override
	public void setRightText(String str, View.OnClickListener listener) {
		// Any exception while finding or filling right_txt is ignored, so the screen still opens
		// without the search text.
		try {
			TextView right_txt = (TextView) findViewById(R.id.right_txt);
			right_txt.setText(str);
			right_txt.setVisibility(View.VISIBLE);
			right_txt.setOnClickListener(listener);
		}catch (Exception e) {}
	}
}
