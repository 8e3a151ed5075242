/*
 * Sends blocking GET and POST requests through the shared client from RcapHttpClient and parses
 * each response body into a JSONObject. Both methods resolve relative paths against the rootUrl
 * string resource. When a stored login exists, they add its uid and its Base64-encoded password.
 * They set connect and socket timeouts on the shared client before executing. Network errors are
 * printed and leave the response null, which getJSONObject turns into null, so callers must handle
 * a null result.
 */
package com.dk.mp.apps.xyrl.http;

import android.content.Context;

import com.dk.mp.apps.xyrl.R;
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
	/**
	 * Timeouts in milliseconds: 30,000 for connecting and 60,000 for socket reads. They overwrite
	 * the 8,000 and 100,000 set when the client is built.
	 */
	private static final int REQUEST_TIMEOUT = 30*1000;
	private static final int SO_TIMEOUT = 60*1000;
	/**
	 * Reassigned on every call to the same cached client returned by RcapHttpClient.
	 */
	private static DefaultHttpClient httpclient = null;

	public static JSONObject getJsonByGet(Context context,String url){
		httpclient = RcapHttpClient.getHttpClient();
		//设置建立连接时间和响应时间
		httpclient.getParams().setParameter("http.connection.timeout", REQUEST_TIMEOUT); 
		httpclient.getParams().setParameter("http.socket.timeout", SO_TIMEOUT); 
		LoginMsg loginMsg = new CoreSharedPreferencesHelper(context).getLoginMsg();
		if(loginMsg != null){
			// Credentials are appended as query parameters: "a/b" becomes "a/b?uid=...&pwd=...",
			// while "a/b?x=1" gets "&uid=..." added instead.
			if(url.contains("?")){
				url += "&uid="+loginMsg.getUid()+"&pwd="+Base64Utils.getBase64(loginMsg.getPsw());
			}else{
				url += "?uid="+loginMsg.getUid()+"&pwd="+Base64Utils.getBase64(loginMsg.getPsw());
			}
		}
		HttpGet httpget = new HttpGet(getUrl(context,url));
		HttpResponse response = null;
		try {
			response = httpclient.execute(httpget);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return getJSONObject(response);
	}
	
	public static JSONObject getJsonByPost(Context context,String url,Map<String,String> params){
		Logger.info(getUrl(context,url));
		HttpPost httpPost = new HttpPost(getUrl(context,url)); 
		LoginMsg loginMsg = new CoreSharedPreferencesHelper(context).getLoginMsg();
		// Credentials are added only when params is non-null, so a null map sends an empty form
		// with no uid or pwd. A non-null map is modified in place, so the caller sees the added
		// entries.
		if(loginMsg != null && params != null){
			params.put("uid", loginMsg.getUid());
			params.put("pwd", Base64Utils.getBase64(loginMsg.getPsw()));
		}
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(); 
		if(params != null){
			for (Map.Entry<String, String> entry : params.entrySet()) { 
				nvps.add(new BasicNameValuePair(entry.getKey(),entry.getValue())); 
			}
		}
		try { 
			// Pairs with null or empty values are dropped before the rest are encoded as UTF-8
			// form data.
			httpPost.setEntity(new UrlEncodedFormEntity(stripNulls(nvps), "UTF-8")); 
		} catch (UnsupportedEncodingException e) { 
			throw new IllegalArgumentException("Unable to encode http parameters."); 
		}
		httpclient = RcapHttpClient.getHttpClient();
		//设置建立连接时间和响应时间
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
	
	private static JSONObject getJSONObject(HttpResponse response){
		try {
			StringBuilder builder = new StringBuilder();
			if(response != null){
				HttpEntity resEntity = response.getEntity();
				// Reads the body with the platform default charset and joins lines without
				// separators.
				BufferedReader reader = new BufferedReader(new InputStreamReader( resEntity.getContent())); 
				for (String s = reader.readLine(); s != null; s = reader.readLine()) { 
					builder.append(s); 
				}
				Logger.info("builder========================");
				Logger.info(builder.toString());
				// A body containing "<html>", or an empty body, returns null without a parse
				// attempt. Invalid JSON throws, is caught below, and also yields null.
				if(!builder.toString().contains("<html>") && !"".equals(builder.toString())){
					JSONObject object = new JSONObject(builder.toString());
					Logger.info("getJSONObject========================");
					Logger.info(object.toString());
					return object;
				}else{
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns a new list holding only the pairs whose value is non-empty; a null input gives an
	 * empty list.
	 */
	private static List<NameValuePair> stripNulls(List<NameValuePair> nameValuePairs) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if(nameValuePairs != null){
			for (NameValuePair nameValuePair : nameValuePairs) {
				if(StringUtils.isNotEmpty(nameValuePair.getValue())){
					params.add(nameValuePair);
				}
			}
			return params;
		}
		return params;
	}
	
	/**
	 * 获取完整的访问链接
	 * @param context 上下文
	 * @param uri 相对或完整的地址
	 * @return 完整的访问链接
	 */
	private static String getUrl(Context context, String uri) {
		String url = uri;
		if (url.startsWith("http://") == false) {
			Logger.info("rootUrl:"+context.getResources().getString(R.string.rootUrl)+url);
			url = context.getResources().getString(R.string.rootUrl) + url;
		}
		return url;
	}
	
}
