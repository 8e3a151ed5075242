package com.dk.mp.core.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框，同一界面共用一个
 */
public class ProgressDialogUtil {
	private static ProgressDialogUtil instance;
	private Context context;
	private ProgressDialog dialog;

	private ProgressDialogUtil(Context context) {
		this.context = context;
	}

	public static ProgressDialogUtil getIntence(Context context) {
		if (instance == null || instance.context != context) {
			instance = new ProgressDialogUtil(context);
		}
		return instance;
	}

	public void onLoading(String msg) {
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setCanceledOnTouchOutside(false);
		}
		dialog.setMessage(StringUtils.isNotEmpty(msg) ? msg : "加载中...");
		dialog.show();
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
