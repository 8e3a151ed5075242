package com.dk.mp.apps.cjcx.http;

import com.dk.mp.apps.cjcx.entity.Cjcx;
import com.dk.mp.apps.cjcx.entity.Xscj;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 成绩查询的返回解析，读不出时给空结果，不返回null
 */
public class CjcxHttpUtil {

	/**
	 * {"code":200,"data":{"list":[成绩],"totalPages":n}}
	 */
	public static Xscj getXscj(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			if (json != null && json.optInt("code") == 200) {
				return new Gson().fromJson(json.getJSONObject("data").toString(), Xscj.class);
			}
		} catch (Exception e) {
			Logger.error("getXscj", e);
		}
		return new Xscj();
	}

	/**
	 * {"code":200,"data":[学期]}
	 */
	public static List<Cjcx> getCjcxList(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			if (json != null && json.optInt("code") == 200) {
				return new Gson().fromJson(json.getJSONArray("data").toString(), new TypeToken<List<Cjcx>>() {
				}.getType());
			}
		} catch (Exception e) {
			Logger.error("getCjcxList", e);
		}
		return new ArrayList<Cjcx>();
	}
}
