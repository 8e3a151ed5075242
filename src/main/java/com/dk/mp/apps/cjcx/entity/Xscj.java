package com.dk.mp.apps.cjcx.entity;

import java.util.List;

/**
 * 成绩查询的一页：成绩列表和总页数
 */
public class Xscj {
	private List<Xsxx> list;
	private String totalPages;

	public List<Xsxx> getList() {
		return list;
	}

	public String getTotalPages() {
		return totalPages;
	}
}
