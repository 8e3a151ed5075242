package com.dk.mp.apps.xg.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页数据
 */
public class PageMsg<T> {
	private List<T> list = new ArrayList<T>();
	private int totalPages;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
}
