package com.dk.mp.apps.kcb.entity;

/**
 * 一个教学周：周次和开始日期
 */
public class WeekNo {
	private String zc;//周次
	private String ksrq;//开始日期
}
