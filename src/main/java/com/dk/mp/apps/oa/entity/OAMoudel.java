package com.dk.mp.apps.oa.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 办公模块：图标、名称、类型、页签代码(逗号分隔)
 */
public class OAMoudel implements Parcelable {
	private int icon;
	private String name;
	private String type;
	private String tabs;

	public OAMoudel(int icon, String name, String type, String tabs) {
		this.icon = icon;
		this.name = name;
		this.type = type;
		this.tabs = tabs;
	}

	public OAMoudel(String name, String type, String code, String tabs) {
		this.name = name;
		this.type = type;
		this.tabs = tabs;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getTabs() {
		return tabs;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(icon);
		dest.writeString(name);
		dest.writeString(type);
		dest.writeString(tabs);
	}

	public static final Creator<OAMoudel> CREATOR = new Creator<OAMoudel>() {
		@Override
		public OAMoudel createFromParcel(Parcel in) {
			return new OAMoudel(in.readInt(), in.readString(), in.readString(), in.readString());
		}

		@Override
		public OAMoudel[] newArray(int size) {
			return new OAMoudel[size];
		}
	};
}
