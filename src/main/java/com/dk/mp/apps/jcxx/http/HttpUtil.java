package com.dk.mp.apps.jcxx.http;

import com.dk.mp.apps.jcxx.entity.Jcxx;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HttpUtil {

	/**
	 * 奖惩记录分页：{data:{list:[{id,title,time}],totalPages}}；解析失败时列表为空
	 */
	public static PageMsg getList(ResponseInfo<String> responseInfo) {
		PageMsg pageMsg = new PageMsg();
		try {
			JSONObject data = HttpClientUtil.getJSONObject(responseInfo).getJSONObject("data");
			JSONArray array = data.getJSONArray("list");
			List<Jcxx> list = new ArrayList<Jcxx>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Jcxx jcxx = new Jcxx();
				jcxx.setId(o.optString("id"));
				jcxx.setTitle(o.optString("title"));
				jcxx.setTime(o.optString("time"));
				list.add(jcxx);
			}
			pageMsg.setList(list);
			pageMsg.setTotalPages(data.optLong("totalPages"));
		} catch (Exception e) {
			Logger.error("奖惩列表", e);
		}
		return pageMsg;
	}

	/**
	 * 奖惩详情：{data:"..."}；解析失败时为null
	 */
	public static String getDetail(ResponseInfo<String> responseInfo) {
		JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
		return json == null ? null : json.optString("data", null);
	}
}
