/*
 * Turns an HTTP response into typed objects: each method reads the body as JSON through
 * HttpClientUtil, accepts it only when "code" is 200, and maps the "data" node with Gson into the
 * requested type.
 */
package com.dk.mp.apps.oa.activity.ydoa;

import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtils {

	/**
	 * Any error or non-200 code leaves mList as the empty list created first, so callers mostly
	 * see an empty list rather than null; "data" must be a JSON array here.
	 */
	public static List<YdOaEntity> getOAList(ResponseInfo<String> responseInfo) {
		List<YdOaEntity> mList = null;
		try {
			mList = new ArrayList<YdOaEntity>();
			JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
			if(result!=null && result.getInt("code")== 200) {
				JSONArray array = result.getJSONArray("data");
				Gson gson = new Gson();
				mList = gson.fromJson(array.toString(),new TypeToken<ArrayList<YdOaEntity>>() {  
				}.getType());  
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}
	
	
	/**
	 * Unlike getOAList, this returns null on any error or non-200 code, because pageMsg is only
	 * assigned on success; "data" must be a JSON object holding the page.
	 */
	public static PageMsg<Gzzd> getGzzds(ResponseInfo<String> responseInfo) {
		PageMsg<Gzzd> pageMsg = null;
		try {
			JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
			if(result!=null && result.getInt("code")== 200) {
				JSONObject data = result.getJSONObject("data");
				Gson gson = new Gson();
				pageMsg = gson.fromJson(data.toString(),new TypeToken<PageMsg<Gzzd>>(){}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pageMsg;
	}

}
