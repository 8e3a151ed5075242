package com.dk.mp.core.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.dk.mp.core.entity.MpApplication;

import java.io.File;

public class FileUtil {
	/**
	 * 清除缓存：图片缓存、下载的附件和应用缓存目录
	 */
	public static void delete(int type) {
		deleteChildren(com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(MpApplication.getContext(),
				DeviceUtil.getPackage(MpApplication.getContext()) + "/pic"));
		deleteChildren(new File(CoreConstants.DOWNLOADPATH));
		deleteChildren(MpApplication.getContext().getCacheDir());
	}

	private static void deleteChildren(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			deleteChildren(f);
			f.delete();
		}
	}

	/**
	 * 按文件类型打开文件
	 */
	public static Intent openFile(String path) {
		File file = new File(path);
		String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		return intent;
	}
}
