package com.dk.mp.apps.jxgg.entity;

import java.util.List;

/**
 * 教学公告
 */
public class Notice {
	private String id;
	private String name;
	private String subTitle;
	private String author;
	private String publishTime;
	private String content;
	private String url;
	private int status;
	private List<Fujian> fjs;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public List<Fujian> getFjs() {
		return fjs;
	}
	public void setFjs(List<Fujian> fjs) {
		this.fjs = fjs;
	}
}
