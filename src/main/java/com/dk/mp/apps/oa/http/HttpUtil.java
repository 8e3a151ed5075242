package com.dk.mp.apps.oa.http;

import com.dk.mp.apps.oa.entity.Doc;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtil {

	/**
	 * 公文分页列表：{"data":{"list":[...],"totalPages":n}}，出错时为空页
	 */
	public static PageMsg<Doc> getTodos(ResponseInfo<String> responseInfo) {
		PageMsg<Doc> pageMsg = new PageMsg<Doc>();
		try {
			JSONObject data = HttpClientUtil.getJSONObject(responseInfo).getJSONObject("data");
			JSONArray array = data.getJSONArray("list");
			List<Doc> list = new ArrayList<Doc>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				Doc doc = new Doc();
				doc.setTitle(json.getString("title"));
				doc.setTypeName(json.optString("typeName"));
				doc.setSender(json.optString("sender"));
				doc.setTime(json.optString("time"));
				JSONObject param = json.getJSONObject("param");
				for (Iterator<String> keys = param.keys(); keys.hasNext();) {
					String key = keys.next();
					doc.getParam().put(key, param.getString(key));
				}
				list.add(doc);
			}
			pageMsg.setList(list);
			pageMsg.setTotalPages(data.getLong("totalPages"));
		} catch (Exception e) {
			Logger.error("公文列表", e);
		}
		return pageMsg;
	}

	/**
	 * 公文详情：{"data":"内容"}
	 */
	public static String getDetail(ResponseInfo<String> responseInfo) {
		try {
			return HttpClientUtil.getJSONObject(responseInfo).getString("data");
		} catch (Exception e) {
			Logger.error("公文详情", e);
			return null;
		}
	}
}
