package com.dk.mp.apps.oa.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 公文：标题、所属模块、发起人、时间，以及打开详情所需的参数
 */
public class Doc implements Parcelable {
	private String title;
	private String typeName;
	private String sender;
	private String time;
	private HashMap<String, String> param = new HashMap<String, String>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Map<String, String> getParam() {
		return param;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(typeName);
		dest.writeString(sender);
		dest.writeString(time);
		dest.writeSerializable(param);
	}

	@SuppressWarnings("unchecked")
	public static final Creator<Doc> CREATOR = new Creator<Doc>() {
		@Override
		public Doc createFromParcel(Parcel in) {
			Doc doc = new Doc();
			doc.title = in.readString();
			doc.typeName = in.readString();
			doc.sender = in.readString();
			doc.time = in.readString();
			doc.param = (HashMap<String, String>) in.readSerializable();
			return doc;
		}

		@Override
		public Doc[] newArray(int size) {
			return new Doc[size];
		}
	};
}
