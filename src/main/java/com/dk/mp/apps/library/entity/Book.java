package com.dk.mp.apps.library.entity;

/**
 * 图书
 */
public class Book {
	private String id;
	/** 书名 */
	private String name;
	/** 馆藏 */
	private String stock;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}
}
