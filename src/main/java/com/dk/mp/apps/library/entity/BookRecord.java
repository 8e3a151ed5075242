package com.dk.mp.apps.library.entity;

/**
 * 借阅记录
 */
public class BookRecord {
	private String id;
	/** 书名 */
	private String name;
	/** 借书时间 */
	private String jssj;
	/** 应还时间 */
	private String yjhssj;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJssj() {
		return jssj;
	}

	public void setJssj(String jssj) {
		this.jssj = jssj;
	}

	public String getYjhssj() {
		return yjhssj;
	}

	public void setYjhssj(String yjhssj) {
		this.yjhssj = yjhssj;
	}
}
