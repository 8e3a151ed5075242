/*
 * Turns server responses into notice objects. getNoticeList reads the "list" array under "data"
 * into a PageMsg with page numbers, and getDetail reads the single object under "data" together
 * with its attachments. Both hand each JSON object to getNoticeByJSONObject, passing type 1 for
 * list rows and type 2 for the detail. Parse failures are printed and yield an empty PageMsg or
 * null rather than an exception.
 */
package com.dk.mp.apps.jxgg.http;

import com.dk.mp.apps.jxgg.entity.Fujian;
import com.dk.mp.apps.jxgg.entity.Notice;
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
	 * 取通知列表
	 */
	public static PageMsg getNoticeList(ResponseInfo<String> responseInfo){
		PageMsg pageMsg = new PageMsg();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			if(json != null){
				List<Notice> list = new ArrayList<Notice>();
				JSONObject data = json.optJSONObject("data");
				// A missing "data" or "list" throws here and is caught, so the caller gets a
				// PageMsg with no list and no page numbers set.
				JSONArray array = data.optJSONArray("list");
				for(int i=0; i<array.length(); i++){
					JSONObject job = array.optJSONObject(i);
					// An entry that is not an object comes back null from optJSONObject, which
					// makes the parser fail and return null, so the entry is skipped.
					Notice notice = getNoticeByJSONObject(job,1);
					if(notice!=null){
						list.add(notice);
					}
				}
				
				pageMsg.setList(list);
				// optInt gives 0 when a page field is missing.
				pageMsg.setCurrentPage(data.optInt("currentPage"));
				pageMsg.setTotalPages(data.optInt("totalPages"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pageMsg;
	}


	
	/**
	 * Type 2 also reads "fjList"; a missing array gives no attachments, while an entry that is not
	 * an object drops the whole notice and null is returned. Status is always set to 1.
	 */
	private static Notice getNoticeByJSONObject(JSONObject obj,final int type) {
		Notice notice=new Notice();
		try {
			// optString returns an empty string for a missing key, so a missing key never leaves
			// these fields null.
			notice.setId(obj.optString("id"));
			notice.setName(obj.optString("title"));
			notice.setSubTitle(obj.optString("subtitle"));
			notice.setAuthor(obj.optString("author"));
			notice.setPublishTime(obj.optString("publishTime"));
			notice.setContent(obj.optString("content"));
			notice.setUrl(obj.optString("url"));
			notice.setStatus(1);
			if(2== type){
				List<Fujian> fjs=new ArrayList<Fujian>();
				JSONArray jArray=obj.optJSONArray("fjList");
				for (int i = 0; jArray != null && i < jArray.length(); i++) {
					JSONObject fjObj = jArray.getJSONObject(i);
					Fujian fj=new Fujian();
					fj.setFjName(fjObj.optString("fjName"));
					fj.setFjUrl(fjObj.optString("downLoadurl"));
					fjs.add(fj);
				}
				notice.setFjs(fjs);
			}
			return notice;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}	
	
	/**
	 * 获取详情
	 */
	public static Notice getDetail(ResponseInfo<String> responseInfo){
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			if(json != null){
				Logger.info(json.toString());
				// getJSONObject throws when "data" is absent or is not an object, and the method
				// then returns null.
				JSONObject jsonObject=json.getJSONObject("data");
				return getNoticeByJSONObject(jsonObject,2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
