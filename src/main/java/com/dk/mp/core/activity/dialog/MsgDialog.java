package com.dk.mp.core.activity.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * 短暂显示的提示消息
 */
public class MsgDialog {

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
