/*
 * Stand-in for Bmob's BmobObject (a cloud table service; its Android SDK is not served): the base
 * of a table row class such as T_VERSION. Rows are filled with Gson, so objectId comes from the
 * row's "objectId" key.
 */
package cn.bmob.v3;

public class BmobObject {
	private String objectId;

	public BmobObject() {
	}

	public String getObjectId() {
		return objectId;
	}
}
