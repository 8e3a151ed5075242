package com.dk.mp.core.entity;

/**
 * 保存的登录信息
 */
public class LoginMsg {
	private String uid;
	private String psw;

	public LoginMsg(String uid, String psw) {
		this.uid = uid;
		this.psw = psw;
	}

	public String getUid() {
		return uid;
	}

	public String getPsw() {
		return psw;
	}
}
