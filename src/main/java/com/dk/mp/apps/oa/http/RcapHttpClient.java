/*
 * Lazily builds one DefaultHttpClient and hands the same instance to every caller, so cookies and
 * pooled connections are shared across requests. Its thread-safe connection manager allows up to
 * 100 connections per route and in total. Browser-compatible cookie handling keeps server session
 * cookies between posts.
 */
package com.dk.mp.apps.oa.http;

import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 描述： HttpClient工具类
 */
public class RcapHttpClient {
    private static DefaultHttpClient hc = null;

    /**
     * 获取HttpClient
     */
    public static DefaultHttpClient getHttpClient() {
        // Creation is lazy, and every later call returns the same client.
        if (hc == null)
            hc = getClient();
        return hc;
    }

    /**
     * 获取DefaultHttpClient
     */
    private static DefaultHttpClient getClient() {
        HttpParams params = new BasicHttpParams();
        // 设置连接数上限
        ConnPerRoute connPerRoute = new ConnPerRouteBean(100);
        ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
        ConnManagerParams.setMaxTotalConnections(params, 100);
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        // 设置访问协议
        SchemeRegistry schReg = new SchemeRegistry();

        // RcapClientUtil overwrites the connect and socket timeouts with 30 and 60 seconds on each
        // post.
        HttpConnectionParams.setConnectionTimeout(params, 8000); // 连接超时时间
        HttpConnectionParams.setSoTimeout(params, 100000); // 逻辑超时时间
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        // Only the plain http scheme on port 80 is registered with the connection manager.
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);

        // 创建HttpClient实例
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient(conMgr, params);
        defaultHttpClient.getParams().setParameter(
                ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);

        return defaultHttpClient;
    }

}
