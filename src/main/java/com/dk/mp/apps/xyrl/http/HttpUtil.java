package com.dk.mp.apps.xyrl.http;

import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

public class HttpUtil {

	/**
	 * 备注：{"data":"内容"}
	 */
	public static String getDetail(ResponseInfo<String> responseInfo) {
		try {
			return HttpClientUtil.getJSONObject(responseInfo).getString("data");
		} catch (Exception e) {
			Logger.error("校历备注", e);
			return null;
		}
	}
}
