package com.dk.mp.apps.xg.entity;

import java.util.List;

/**
 * 宿舍卫生统计：各宿舍分数及周次的开始日期
 */
public class SswstjDetails {
	private List<Detail> details;
	private List<String> weekList;

	public List<Detail> getDetails() {
		return details;
	}

	public void setDetails(List<Detail> details) {
		this.details = details;
	}

	public List<String> getWeekList() {
		return weekList;
	}

	public void setWeekList(List<String> weekList) {
		this.weekList = weekList;
	}

	public static class Detail {
		private String fjh;//房间号
		private String kfyx;//扣分原因
		private String pjf;//分数

		public String getFjh() {
			return fjh;
		}

		public void setFjh(String fjh) {
			this.fjh = fjh;
		}

		public String getKfyx() {
			return kfyx;
		}

		public void setKfyx(String kfyx) {
			this.kfyx = kfyx;
		}

		public String getPjf() {
			return pjf;
		}

		public void setPjf(String pjf) {
			this.pjf = pjf;
		}
	}
}
