package com.dk.mp.apps.tzgg;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.dk.mp.core.activity.MyActivity;

/**
 * 没有链接的通知公告：标题，发布时间，正文(extra url中是正文的html，不是链接)
 */
public class NoticeHttpWebActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_notice_web);
		setTitle(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.contenttitle)).setText(getIntent().getStringExtra("contenttitle"));
		((TextView) findViewById(R.id.time)).setText(getIntent().getStringExtra("time"));
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.loadDataWithBaseURL(getString(R.string.rootUrl), getIntent().getStringExtra("url"), "text/html", "utf-8", null);
	}
}
