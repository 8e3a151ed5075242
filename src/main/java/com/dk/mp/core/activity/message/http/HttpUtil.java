package com.dk.mp.core.activity.message.http;

import com.dk.mp.core.activity.message.entity.Message;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

import org.json.JSONObject;

public class HttpUtil {

	/**
	 * 解析消息分页：{"data":{"list":[...],"currentPage":n,"totalPages":n}}，出错时为空列表
	 */
	public static PageMsg getMessesesList(ResponseInfo<String> responseInfo) {
		PageMsg<Message> page = new PageMsg<Message>();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			if (json != null) {
				JSONObject data = json.getJSONObject("data");
				List<Message> list = new Gson().fromJson(data.getJSONArray("list").toString(), new TypeToken<List<Message>>() {}.getType());
				page.setList(list);
				page.setCurrentPage(data.getLong("currentPage"));
				page.setTotalPages(data.getLong("totalPages"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return page;
	}
}
