package com.dk.mp.core.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页数据
 */
public class PageMsg<T> {
	private List<T> list = new ArrayList<T>();
	private long currentPage;
	private long totalPages;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public void setCurrentPage(long currentPage) {
		this.currentPage = currentPage;
	}

	public long getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(long totalPages) {
		this.totalPages = totalPages;
	}
}
