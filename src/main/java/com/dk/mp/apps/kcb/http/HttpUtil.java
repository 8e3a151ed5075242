/*
 * Turns a response into a list of WeekNo objects. HttpClientUtil parses the body as a JSON object,
 * and Gson maps its "data" array. Any failure returns an empty list.
 */
package com.dk.mp.apps.kcb.http;

import com.dk.mp.apps.kcb.entity.WeekNo;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络通信工具类
 */
public class HttpUtil {
	

	 
	/**
	 * 获取课表对象
	 * @param json
	 * @return
	 */
	public static List<WeekNo> getSyll(ResponseInfo<String> json){
		List<WeekNo> list = new ArrayList<WeekNo>();
		Gson gson = new Gson();
		try {
			 // A null result leaves the list empty. An exception in the block is printed, and the
			 // empty list is returned.
			 JSONObject result = HttpClientUtil.getJSONObject(json);
				if(null!=result){
				  JSONArray jo = result.optJSONArray("data");
				  // The anonymous TypeToken keeps the generic element type, so Gson builds WeekNo
				  // items.
				  list= gson.fromJson(jo.toString(),new TypeToken<List<WeekNo>>(){}.getType());
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
