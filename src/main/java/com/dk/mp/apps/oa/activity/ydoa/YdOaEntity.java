package com.dk.mp.apps.oa.activity.ydoa;

/**
 * 移动办公的模块：名称、页面地址；有办理地址(detailUrl)的属于业务办理
 */
public class YdOaEntity {
	private String name;
	private String url;
	private String detailUrl;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getDetailUrl() {
		return detailUrl;
	}
}
