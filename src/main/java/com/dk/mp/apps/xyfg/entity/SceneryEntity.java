package com.dk.mp.apps.xyfg.entity;

/**
 * 校园风光分类或图片
 */
public class SceneryEntity {
	private String id;
	private String name;
	/** 图片地址 */
	private String image;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}
}
