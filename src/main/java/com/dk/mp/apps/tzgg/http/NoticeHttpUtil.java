/*
 * Turns server JSON responses into notices. getNoticeList reads one page of notices and the paging
 * numbers into a PageMsg, and getDetail reads a single notice together with its attachments. Both
 * go through getNoticeByJSONObject, whose type argument decides whether fjList is parsed. Both
 * swallow parse errors: getNoticeList then returns a PageMsg holding only what was set before the
 * failure, and getDetail returns null.
 */
package com.dk.mp.apps.tzgg.http;

import com.dk.mp.apps.tzgg.entity.Fujian;
import com.dk.mp.apps.tzgg.entity.Notice;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeHttpUtil {

	/**
	 * 获取通知公告数据列表
	 * */
	public static PageMsg getNoticeList(ResponseInfo<String> responseInfo) {
		PageMsg pageMsg = new PageMsg();
		try {
			JSONObject s = HttpClientUtil.getJSONObject(responseInfo);

			if (s != null) {
				List<Notice> list = new ArrayList<Notice>();
				// The expected shape is data.list plus data.currentPage and data.totalPages. If
				// data or list is missing, nothing is set; the list is set before the paging
				// numbers are read.
				JSONObject jo = s.getJSONObject("data");

				JSONArray array = jo.getJSONArray("list");

				int len = array.length();
				for (int i = 0; i < len; i++) {
					JSONObject json = array.getJSONObject(i);
					// Type 1 skips attachments. An item missing a required key comes back null and
					// is dropped, so the page can hold fewer than len notices.
					Notice notice = getNoticeByJSONObject(json, 1);
					if (notice != null) {
						list.add(notice);
					}
				}

				pageMsg.setList(list);
				pageMsg.setCurrentPage(jo.getInt("currentPage"));
				pageMsg.setTotalPages(jo.getInt("totalPages"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return pageMsg;
	}

	/**
	 * 解析单条通知,type为2时同时解析附件列表
	 */
	private static Notice getNoticeByJSONObject(JSONObject json, int type) {
		Notice notice = new Notice();
		try {
			// getString throws when its key is absent, so the whole notice becomes null rather
			// than partly filled. status is always set to 1.
			notice.setId(json.getString("id"));
			notice.setName(json.getString("title"));
			notice.setAuthor(json.getString("author"));
			notice.setPublishTime(json.getString("publishTime"));
			notice.setContent(json.getString("content"));
			notice.setUrl(json.getString("url"));
			notice.setStatus(1);
			if(2==type){
				List<Fujian> fjs = new ArrayList<Fujian>();
				// optJSONArray gives null when "fjList" is absent; the notice then has no attachments.
				JSONArray jArray=json.optJSONArray("fjList");
				for (int i = 0; jArray != null && i < jArray.length(); i++) {
					JSONObject jo=jArray.getJSONObject(i);
					Fujian fj = new Fujian();
					fj.setFjName(jo.getString("fjName"));
					fj.setFjUrl(jo.getString("downLoadurl"));
					fjs.add(fj);
				}
				notice.setFjs(fjs);
			}
			
			return notice;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 通知公告详情
	 */
	public static Notice getDetail(ResponseInfo<String> responseInfo) {
		Notice notice = null;
		try {
			JSONObject s = HttpClientUtil.getJSONObject(responseInfo);
			if (s != null) {
				Logger.info(s.toString());
				notice = getNoticeByJSONObject(s.getJSONObject("data"), 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return notice;

	}
}
