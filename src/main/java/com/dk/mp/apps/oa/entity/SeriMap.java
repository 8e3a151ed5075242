package com.dk.mp.apps.oa.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 可序列化的参数表，随Intent传给详情
 */
public class SeriMap implements Serializable {
	private static final long serialVersionUID = 1L;
	private Map<String, String> map;

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
