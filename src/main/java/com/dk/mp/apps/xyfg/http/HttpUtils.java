package com.dk.mp.apps.xyfg.http;

import com.dk.mp.apps.xyfg.entity.SceneryEntity;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 校园风光解析类
 */
public class HttpUtils {

	/**
	 * 分类列表
	 */
	public static List<SceneryEntity> getSceneryList(ResponseInfo<String> responseInfo) {
		return getList(responseInfo, SceneryEntity.class);
	}

	/**
	 * data数组按类解析，出错时返回已解析的部分，不为null
	 */
	public static <T> List<T> getList(ResponseInfo<String> responseInfo, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			if (json != null) {
				JSONArray array = json.getJSONArray("data");
				Gson gson = new Gson();
				for (int i = 0; i < array.length(); i++) {
					list.add(gson.fromJson(array.getJSONObject(i).toString(), cls));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
