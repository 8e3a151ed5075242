/*
 * Sends GET and POST requests to the schedule server through the single client from
 * RcapHttpClient, and parses each response body into a JSON object. Both paths add the stored
 * login uid and a Base64 form of the password. Both also put the rootUrl resource in front of
 * relative paths and set 30-second connect and 60-second read timeouts on the shared client before
 * executing. A failed request, an empty or HTML body, or a parse error all come back as null, so
 * callers must check for null.
 */
package com.dk.mp.apps.schedule.http;

import android.content.Context;

import com.dk.mp.apps.schedule.R;
import com.dk.mp.core.entity.LoginMsg;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.encrypt.Base64Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RcapClientUtil {
	private static final int REQUEST_TIMEOUT = 30 * 1000;// 设置请求超时30秒钟
	private static final int SO_TIMEOUT = 60 * 1000; // 设置等待数据超时60秒钟
	/**
	 * Reassigned to the same singleton on each call; the timeouts set on its parameters therefore
	 * apply to every request made through it.
	 */
	private static DefaultHttpClient httpclient = null;

	public static JSONObject getJsonByGet(Context context, String url) {
		httpclient = RcapHttpClient.getHttpClient();
		// These values replace the 8000 ms and 100000 ms defaults set in RcapHttpClient.
		httpclient.getParams().setParameter("http.connection.timeout", REQUEST_TIMEOUT);
		httpclient.getParams().setParameter("http.socket.timeout", SO_TIMEOUT);
		LoginMsg loginMsg = new CoreSharedPreferencesHelper(context).getLoginMsg();
		if(loginMsg != null){
			// The credentials are joined with "&" when the URL already has a query string, and
			// with "?" otherwise.
			if(url.contains("?")){
				url+="&uid="+loginMsg.getUid()+"&pwd="+Base64Utils.getBase64(loginMsg.getPsw());
			}else{
				url+="?uid="+loginMsg.getUid()+"&pwd="+Base64Utils.getBase64(loginMsg.getPsw());
			}
		}
		HttpGet httpget = new HttpGet(getUrl(context, url));
		HttpResponse response = null;
		try {
			response = httpclient.execute(httpget);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If execute threw, response is still null and getJSONObject returns null.
		return getJSONObject(response);
	}

	/**
	 * 返回json对象
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static JSONObject getJsonByPost(Context context,String url, Map<String, String> params) {
		Logger.info(getUrl(context, url));
		HttpPost httpPost = new HttpPost(getUrl(context, url));
		LoginMsg loginMsg = new CoreSharedPreferencesHelper(context).getLoginMsg();
		// The credentials are added to the caller's own map; when params is null, no uid or pwd is
		// sent at all.
		if(loginMsg != null && params != null){
			params.put("uid",loginMsg.getUid());
			params.put("pwd",Base64Utils.getBase64(loginMsg.getPsw()));
		}
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		if (params != null) {
			Set<Map.Entry<String, String>> entryseSet = params.entrySet();
			for (Map.Entry<String, String> entry : entryseSet) {
				nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		try {
			// stripNulls drops pairs with empty values before the form body is built.
			httpPost.setEntity(new UrlEncodedFormEntity(stripNulls(nvps), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always available in Java, so this branch is not expected to run in
			// practice.
			throw new IllegalArgumentException("Unable to encode http parameters.");
		}
		httpclient = RcapHttpClient.getHttpClient();
		httpclient.getParams().setParameter("http.connection.timeout", REQUEST_TIMEOUT);
		httpclient.getParams().setParameter("http.socket.timeout", SO_TIMEOUT);
		HttpResponse response = null;
		try {
			Logger.info("getJsonByPost execute====");
			response = httpclient.execute(httpPost);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return getJSONObject(response);
	}

	/**
	 * response到jsonobject！！！！！！！！
	 * 
	 * @param response
	 * @return
	 */
	private static JSONObject getJSONObject(HttpResponse response) {
		try {
			String result = "";
			StringBuilder builder = new StringBuilder();
			// 请求成功保存返回信息
			if (response != null) {
				HttpEntity resEntity = response.getEntity();
				// Reads with the platform default charset and joins lines without line breaks.
				BufferedReader reader = new BufferedReader(new InputStreamReader(resEntity.getContent()));
				String line = reader.readLine();
				// 获取返回结果放入builder中
				while (line != null) {
					builder.append(line);
					line = reader.readLine();
				}
				Logger.info("builder========================");
				Logger.info(builder.toString());
				// An empty body, or one containing "<html>", returns null rather than reaching the
				// JSON parser.
				if(builder.toString().contains("<html>") || "".equals(builder.toString())) return null;
				result = builder.toString();
				// 获得jsonObject
				JSONObject object = new JSONObject(result);
				Logger.info("getJSONObject========================");
				Logger.info(object.toString());
				return object;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Keeps only pairs whose value passes StringUtils.isNotEmpty; a null list gives an empty list.
	 */
	private static List<NameValuePair> stripNulls(List<NameValuePair> nameValuePairs) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (nameValuePairs != null) {
			for (NameValuePair nameValuePair : nameValuePairs) {
				if (StringUtils.isNotEmpty(nameValuePair.getValue())) {
					params.add(nameValuePair);
				}
			}
			return params;
		} else {
			return params;
		}

	}

	// act与rootUrl合成完整的url请求地址
	private static String getUrl(Context context, String action) {
		if (!action.startsWith("http://")) {
			// 不记录查询参数，其中含有登录凭据
			Logger.info("rootUrl:" + context.getResources().getString(R.string.rootUrl) + action.split("\\?")[0]);
			action = context.getResources().getString(R.string.rootUrl) + action;
		}
		return action;
	}

}
