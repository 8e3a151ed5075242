/*
 * Plain holder for one review record kept as five strings, filled either one field at a time
 * through the setters or all at once through the five-argument constructor.
 */
package com.dk.mp.apps.xg.entity;

public class XsShxx {
	private String shjg;//审核结果
	private String shhj;//审核环节
	private String shsj;//审核时间
	private String shyj;//审核意见
	private String shz;//审核者

	public String getShjg() {
		return shjg;
	}

	public void setShjg(String shjg) {
		this.shjg = shjg;
	}

	public String getShhj() {
		return shhj;
	}

	public void setShhj(String shhj) {
		this.shhj = shhj;
	}

	public String getShsj() {
		return shsj;
	}

	public void setShsj(String shsj) {
		this.shsj = shsj;
	}

	public String getShyj() {
		return shyj;
	}

	public void setShyj(String shyj) {
		this.shyj = shyj;
	}

	public String getShz() {
		return shz;
	}

	public void setShz(String shz) {
		this.shz = shz;
	}

	/**
	 * Arguments are assigned in the order the fields are declared, so swapping two strings at a
	 * call site compiles but puts values in the wrong fields.
	 */
	public XsShxx(String shjg, String shhj, String shsj, String shyj, String shz) {
		this.shjg = shjg;
		this.shhj = shhj;
		this.shsj = shsj;
		this.shyj = shyj;
		this.shz = shz;
	}

	/**
	 * Leaves every field null until a setter is called.
	 */
	public XsShxx() {
	}
}
