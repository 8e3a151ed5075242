package com.dk.mp.core.util.http;

import android.content.Context;

import com.dk.mp.core.R;
import com.dk.mp.core.entity.LoginMsg;
import com.dk.mp.core.entity.MpApplication;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.encrypt.Base64Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.Map;

import org.json.JSONObject;

/**
 * 访问服务器：地址为rootUrl加路径，已登录时附带uid和pwd(Base64)，回调在主线程
 */
public class HttpClientUtil {

	public static void post(String path, Map<String, String> params, RequestCallBack<String> callBack) {
		RequestParams rp = new RequestParams();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getValue() != null) {
					rp.addBodyParameter(e.getKey(), e.getValue());
				}
			}
		}
		LoginMsg loginMsg = getLoginMsg(path);
		if (loginMsg != null) {
			rp.addBodyParameter("uid", loginMsg.getUid());
			rp.addBodyParameter("pwd", Base64Utils.getBase64(loginMsg.getPsw()));
		}
		Logger.info("post " + getUrl(path));
		MpApplication.httpUtils.send(HttpMethod.POST, getUrl(path), rp, callBack);
	}

	public static void get(String path, RequestCallBack<String> callBack) {
		RequestParams rp = new RequestParams();
		LoginMsg loginMsg = getLoginMsg(path);
		if (loginMsg != null) {
			rp.addQueryStringParameter("uid", loginMsg.getUid());
			rp.addQueryStringParameter("pwd", Base64Utils.getBase64(loginMsg.getPsw()));
		}
		Logger.info("get " + getUrl(path));
		MpApplication.httpUtils.send(HttpMethod.GET, getUrl(path), rp, callBack);
	}

	/**
	 * 返回内容不是JSON(空、HTML页面等)时为null
	 */
	public static JSONObject getJSONObject(ResponseInfo<String> responseInfo) {
		String result = responseInfo == null ? null : responseInfo.result;
		if (!StringUtils.isNotEmpty(result) || result.contains("<html>")) {
			return null;
		}
		try {
			return new JSONObject(result);
		} catch (Exception e) {
			Logger.info("not json: " + result);
			return null;
		}
	}

	public static String getUrl(String path) {
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return MpApplication.getContext().getString(R.string.rootUrl) + path;
	}

	private static LoginMsg getLoginMsg(String path) {
		if ("login".equals(path)) {
			return null;
		}
		Context context = MpApplication.getContext();
		return new CoreSharedPreferencesHelper(context).getLoginMsg();
	}
}
