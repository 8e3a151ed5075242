/*
 * Shows one day's meeting schedule as a web page loaded from the server path "apps/oa/hysap", with
 * the day picked through DatePickActivity. onCreate reads the stored login to build uid, a Base64
 * form of the password and a signed token. These go into the query together with the date and a
 * timestamp. Each date change reloads the page, and the back button and back key step back inside
 * the web view only while a detail page is shown. The web client records the current URL in mUrl
 * and hides the progress dialog when a page finishes.
 */
package com.dk.mp.apps.oa.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dk.mp.apps.oa.R;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.LoginMsg;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.TimeUtils;
import com.dk.mp.core.util.encrypt.Base64Utils;
import com.dk.mp.core.util.security.Signature;

import java.util.Date;

/**
 * 会议安排
 */
public class HyGlActivity extends MyActivity {

	private Context mContext;
	private WebView mWebView; // 加载内容的主webivew
	private LinearLayout date_linear;
	/**
	 * These stay as empty strings when no login is stored, and the page is then requested with
	 * empty values.
	 */
	private String uid = "";
	private String pwd = "";
	private String mUrl = "";//当前界面的链接地址
	/**
	 * Holds the date of the shown schedule, starting as today. It supplies both the title and the
	 * date query parameter.
	 */
	private String rq;
	private CoreSharedPreferencesHelper helper;
	private String token = "";
	private LoginMsg loginMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_hygl);
		mContext = this;
		helper = new CoreSharedPreferencesHelper(mContext);
		loginMsg = helper.getLoginMsg();
		if (loginMsg != null) {
			this.uid = loginMsg.getUid();
			this.pwd = Base64Utils.getBase64(loginMsg.getPsw());
			this.token = helper.getLoginMsg().getUid();
			// The token is built from the user id, the encrypted key and the current milliseconds
			// joined by "|", and that string is encrypted again. The millisecond part makes the
			// token differ on each launch.
			this.token = Signature.encrypt(this.token + "|"
					+ Signature.encrypt("YOUR_OA_APP_KEY") + "|"
					+ (System.currentTimeMillis()));
		}
		rq = TimeUtils.getToday();

		setTitle(TimeUtils.getWeekDayByDate(rq));

		initView();
		if (DeviceUtil.checkNet2(mContext)) {
			mWebView.setVisibility(View.VISIBLE);
			getData();
		} else {
			mWebView.setVisibility(View.GONE);
			setNoWorkNet();
		}
	}

	private void initView() {
		mWebView = (WebView) findViewById(R.id.webview);
		date_linear = (LinearLayout) findViewById(R.id.date_linear);
		date_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DatePickActivity.class);
				intent.putExtra("rq", rq);
				intent.putExtra("bef", 2);
				intent.putExtra("aft", 2);
				intent.putExtra("isCheckDate", false);
				// This uses request code 1. onActivityResult acts on result code 1 and reads the
				// picked date from the "date" extra.
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.push_down_in,
						R.anim.push_down_out);
			}
		});
		Button mback = (Button) findViewById(R.id.mback);
		mback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The web view goes back only when it has history and the current page is a detail
				// page, meaning its URL contains "hysapDetail". On any other page the screen
				// closes.
				if (mWebView.canGoBack()&&mUrl.indexOf("hysapDetail")!=-1) {
					mWebView.goBack();
				} else {
					finish();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 1:
			// Any result code other than 1 leaves rq and the loaded page unchanged.
			rq = data.getStringExtra("date");
			setTitle(TimeUtils.getWeekDayByDate(rq));
			if (DeviceUtil.checkNet2(mContext)) {
				mWebView.setVisibility(View.VISIBLE);
				getData();
			} else {
				mWebView.setVisibility(View.GONE);
				setNoWorkNet();
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack;
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack() && mUrl.indexOf("hysapDetail")!=-1) {
			mWebView.goBack();
			isBack = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// A back press outside a detail page closes the screen, and the key is then still
				// passed to the superclass.
				finish();
			}
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}

	private void getData() {
		showProgressDialog();
		// The timestamp parameter makes each request URL distinct.
		loadurl(getUrl(mContext,"apps/oa/hysap?token="+token+"&date="+rq+"&uid=" + uid 
				+"&pwd=" + pwd+ "&timesp=" + (new Date().getTime())));
	}
	
	public static String getUrl(Context context, String url) {
		return (url.startsWith("http://") ? url : context.getResources().getString(R.string.rootUrl)
				+ url);
	}

	// 去掉查询参数，避免把令牌和密码写入日志
	private static String stripQuery(String url) {
		if (url == null) {
			return null;
		}
		int index = url.indexOf('?');
		return index < 0 ? url : url.substring(0, index);
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" }) 
	private void loadurl(String url) {
		if (DeviceUtil.checkNet(mContext)) {
			showProgressDialog();
			Logger.info("url:" + stripQuery(url));
			@SuppressWarnings("deprecation")
			WebSettings webSetting = mWebView.getSettings();
			// JavaScript is enabled, and the activity itself is exposed to page scripts under the
			// name "android".
			webSetting.setJavaScriptEnabled(true);
			webSetting.setBuiltInZoomControls(false);
			webSetting.setLightTouchEnabled(true);
			webSetting.setSupportZoom(false);
			mWebView.setHapticFeedbackEnabled(false);
			mWebView.addJavascriptInterface(this,"android");
			mWebView.setVisibility(View.VISIBLE);
			mWebView.requestFocus();
			mWebView.loadUrl(url);
			// The client is set after loadUrl is called. Its page events update mUrl and hide the
			// dialog.
			mWebView.setWebViewClient(new HttpWebViewClient());
			mWebView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent,
						String contentDisposition, String mimetype,
						long contentLength) {
					// Downloads are not handled inside the web view. The URL is handed to
					// whichever app opens ACTION_VIEW for it.
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
			hideProgressDialog();
		} else {
			mWebView.setVisibility(View.GONE);
		}
	}
	
	// 处理页面
	public class HttpWebViewClient extends WebViewClient {
		public boolean shouldOverviewUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			hideProgressDialog();
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url,
				Bitmap favicon) {
			// The back handling checks mUrl, so it has to be updated on every page start.
			mUrl = url;
			Logger.info("url########:"+stripQuery(mUrl));
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			hideProgressDialog();
			super.onPageFinished(webView, url);
		}
	}
}
