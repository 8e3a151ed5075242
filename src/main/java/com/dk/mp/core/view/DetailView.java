package com.dk.mp.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dk.mp.core.R;

/**
 * 详情内容：用WebView显示html(或纯文本)
 */
public class DetailView extends FrameLayout {
	private WebView mWebView;

	public DetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mWebView = new WebView(context);
		addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public WebView getWebView() {
		return mWebView;
	}

	/**
	 * 以html显示内容，相对地址相对服务器地址
	 */
	public void setText(String html) {
		mWebView.loadDataWithBaseURL(getContext().getString(R.string.rootUrl), html == null ? "" : html,
				"text/html", "utf-8", null);
	}
}
