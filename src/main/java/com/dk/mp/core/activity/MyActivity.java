package com.dk.mp.core.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.dialog.MsgDialog;

/**
 * 界面基类：标题栏(标题、返回、右侧文字)，加载对话框，消息，以及覆盖内容的无网络、出错、无数据提示。
 * 标题栏在setTitle或setRightText之后，或界面创建时标题已有文字时才显示。
 */
public class MyActivity extends Activity {
	private ProgressDialog progressDialog;

	@Override
	public void setContentView(int layoutResID) {
		setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(R.layout.core_base);
		FrameLayout content = (FrameLayout) findViewById(R.id.core_content);
		content.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		TextView text = (TextView) findViewById(R.id.title);
		if (text != null) {
			text.setText(title);
			findViewById(R.id.core_title_bar).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		TextView text = (TextView) findViewById(R.id.title);
		if (text != null && text.length() > 0) {
			findViewById(R.id.core_title_bar).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 标题栏返回
	 */
	public void back() {
		finish();
	}

	public void setRightText(String text, View.OnClickListener l) {
		TextView right = (TextView) findViewById(R.id.right_txt);
		right.setText(text);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(l);
		findViewById(R.id.core_title_bar).setVisibility(View.VISIBLE);
	}

	public void setRightText(String text, int color, View.OnClickListener l) {
		setRightText(text, l);
		setRightTextColor(color);
	}

	public void setRightTextColor(int color) {
		((TextView) findViewById(R.id.right_txt)).setTextColor(color);
	}

	public void showProgressDialog() {
		showProgressDialog("加载中...");
	}

	public void showProgressDialog(String msg) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(msg);
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	public void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showMessage(String msg) {
		MsgDialog.show(this, msg);
	}

	public void showMessage(int resId) {
		showMessage(getString(resId));
	}

	/**
	 * 无网络
	 */
	public void setNoWorkNet() {
		showError(R.drawable.core_no_net, getString(R.string.core_no_net));
	}

	/**
	 * 加载失败，msg为null时显示默认提示
	 */
	public void setErrorDate(String msg) {
		showError(R.drawable.core_error, msg == null ? getString(R.string.core_error) : msg);
	}

	/**
	 * 无数据，msg为null时显示默认提示
	 */
	public void setNoDate(String msg) {
		showError(R.drawable.core_no_data, msg == null ? getString(R.string.core_no_data) : msg);
	}

	public void hideError() {
		View error = findViewById(R.id.core_error);
		if (error != null) {
			error.setVisibility(View.GONE);
		}
	}

	private void showError(int image, String msg) {
		View error = findViewById(R.id.core_error);
		if (error != null) {
			((ImageView) findViewById(R.id.core_error_image)).setImageResource(image);
			((TextView) findViewById(R.id.core_error_text)).setText(msg);
			error.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		hideProgressDialog();
		super.onDestroy();
	}
}
