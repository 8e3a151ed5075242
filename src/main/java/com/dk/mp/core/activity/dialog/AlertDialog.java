package com.dk.mp.core.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.entity.T_VERSION;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;

/**
 * 确认对话框：退出应用、提示确认、版本更新
 */
public class AlertDialog {
	private Context context;
	private Dialog dialog;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog(Context context, CoreSharedPreferencesHelper helper) {
		this(context);
	}

	/**
	 * 确认后退出应用
	 */
	public void exitApp() {
		show("提示", "确定要退出吗?", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		});
	}

	/**
	 * 确定按钮的事件自行关闭对话框
	 */
	public void show(String title, String msg, View.OnClickListener onOk) {
		dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.core_alert_dialog);
		((TextView) dialog.findViewById(R.id.alert_title)).setText(title);
		((TextView) dialog.findViewById(R.id.alert_msg)).setText(msg);
		dialog.findViewById(R.id.alert_ok).setOnClickListener(onOk);
		dialog.findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		dialog.show();
	}

	public void cancel() {
		if (dialog != null) {
			dialog.cancel();
		}
	}

	/**
	 * 发现新版本，确定后下载
	 */
	public void update(String title, final T_VERSION v) {
		show(title, v.getROW_INFO(), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cancel();
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(v.getURL())));
			}
		});
	}
}
