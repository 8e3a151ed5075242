/*
 * Sends form-encoded POST requests to server actions and turns the reply into a JSONObject.
 * getJsonByPost resolves the action against R.string.rootUrl, adds stored login credentials, drops
 * empty values, and sends through the shared client from RcapHttpClient. getJSONObject returns
 * null when no response came back, when the body is empty or contains "<html>", or when parsing
 * fails, so callers must check for null.
 */
package com.dk.mp.apps.oa.http;

import android.content.Context;

import com.dk.mp.apps.oa.R;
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * 描述：客户端工具类
 */
public class RcapClientUtil {


    /**
     * Points at the process-wide client from RcapHttpClient; the timeouts set below change that
     * shared client's parameters for every later caller.
     */
    private static DefaultHttpClient httpclient = null;

    private static final int REQUEST_TIMEOUT = 30 * 1000;//设置请求超时30秒钟 
    private static final int SO_TIMEOUT = 60 * 1000; //设置等待数据超时时间60秒钟 

    public static JSONObject getJsonByPost(Context context, String url, Map<String, String> map) {
        Logger.info(getUrl(context, url));
        HttpPost httpPost = new HttpPost(getUrl(context, url));

        CoreSharedPreferencesHelper pfsHelper = new CoreSharedPreferencesHelper(context);
        LoginMsg loginMsg = pfsHelper.getLoginMsg();
        // Adds uid and the Base64-encoded password into the caller's own map, for every action
        // except "login", and only when a map was passed; a null map sends no parameters at all.
        if (loginMsg != null && !"login".equals(url) && map != null) {
            map.put("uid", loginMsg.getUid());
            map.put("pwd", Base64Utils.getBase64(loginMsg.getPsw()));
        }

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (map != null) {
            Set<Map.Entry<String, String>> entryseSet = map.entrySet();
            for (Map.Entry<String, String> entry : entryseSet) {
                params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }

        try {
            // stripNulls drops any pair whose value is empty, including uid or pwd when the stored
            // values are empty.
            httpPost.setEntity(new UrlEncodedFormEntity(stripNulls(params), HTTP.UTF_8));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("Unable to encode http parameters.");
        }

        httpclient = RcapHttpClient.getHttpClient();
        //设置请求超时30秒钟 
        httpclient.getParams().setParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, REQUEST_TIMEOUT);
        //设置等待数据超时时间60秒钟 
        httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT);
        HttpResponse response = null;
        try {
            Logger.info("getJsonByPost execute====");
            // On a transport error the exception is only printed and response stays null, which
            // getJSONObject maps to a null result.
            response = httpclient.execute(httpPost);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return getJSONObject(response);
    }

    /**
     * Reads the whole body line by line into one string, dropping line breaks, and parses it as a
     * single JSON object; any exception is caught and yields null.
     */
    private static JSONObject getJSONObject(HttpResponse response) {
        try {
            StringBuilder builder = new StringBuilder();
            if (response != null) {
                HttpEntity resEntity = response.getEntity();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        resEntity.getContent()));
                for (String s = reader.readLine(); s != null; s = reader.readLine()) {
                    builder.append(s);
                }
                Logger.info("builder========================");
                Logger.info(builder.toString());
                // A body containing <html> is treated as an error page rather than JSON.
                if (builder.toString().contains("<html>") || "".equals(builder.toString())) {
                    return null;
                }

                JSONObject json = new JSONObject(builder.toString());
                Logger.info("getJSONObject========================");
                Logger.info(json.toString());
                return json;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 去空设置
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

    /**
     * 描述：根据请求action获得请求的url
     *
     * @param action  业务代码
     */
    private static String getUrl(Context context, String action) {
        if (!action.startsWith("http://")) {
            Logger.info("rootUrl:" + context.getResources().getString(R.string.rootUrl) + action);
            action = context.getResources().getString(R.string.rootUrl) + action;
        }

        return action;
    }
}
