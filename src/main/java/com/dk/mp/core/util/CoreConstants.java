package com.dk.mp.core.util;

import android.os.Environment;

import com.dk.mp.core.R;

import java.io.File;

public class CoreConstants {
	/** 附件下载目录 */
	public static final String DOWNLOADPATH = Environment.getExternalStorageDirectory() + File.separator + "mp" + File.separator + "download" + File.separator;
	/** 关于页面的下载二维码图片 */
	public static final String APKIMAGE = Environment.getExternalStorageDirectory() + File.separator + "mp" + File.separator + "apk.png";
	public static final int ANIM_TO_IN = R.anim.push_left_in;
	public static final int ANIM_TO_OUT = R.anim.push_left_out;
}
