/*
 * Displays the text passed in the "content" extra, reusing the remarks layout, without any network
 * request.
 */
package com.dk.mp.apps.xyrl;

import android.os.Bundle;

import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.view.textview.DetailView;

/**
 * 详情页面
 */
public class XyrlDetailActivity extends MyActivity {
	
	DetailView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xyrl_bz);
		setTitle("详情");
		contentView=(DetailView) findViewById(R.id.content);
		String content=getIntent().getStringExtra("content");
		contentView.setText(content);
	}

}
