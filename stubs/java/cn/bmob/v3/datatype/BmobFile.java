/*
 * Stand-in for Bmob's BmobFile (a cloud table service; its Android SDK is not served): a file
 * column of a row, read from the table's JSON as {"filename": ..., "url": ...}.
 */
package cn.bmob.v3.datatype;

import android.content.Context;

public class BmobFile {
	private String filename;
	private String url;

	public BmobFile() {
	}

	public String getFilename() {
		return filename;
	}

	public String getUrl() {
		return url;
	}

	public String getFileUrl(Context context) {
		return url;
	}
}
