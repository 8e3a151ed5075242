package com.dk.mp.apps.ykt.entity;

/**
 * 校园卡信息
 */
public class CardInfo {
	/** 卡号 */
	private String cardNo;
	/** 余额 */
	private String money;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
