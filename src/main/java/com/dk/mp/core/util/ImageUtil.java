package com.dk.mp.core.util;

import android.content.Context;

public class ImageUtil {

	/**
	 * 根据图片名称获取drawable资源id
	 */
	public static int getResource(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
