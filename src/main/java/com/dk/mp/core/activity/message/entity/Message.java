package com.dk.mp.core.activity.message.entity;

/**
 * 推送消息
 */
public class Message {
	private String title;
	private String content;
	private String time;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}
}
