/*
 * Stand-in for xUtils 2's HttpUtils (not served by any registry): the HTTP client the app shares
 * through MpApplication.httpUtils and the notice screens use for attachments. Written from the
 * project's calls only: send (GET/POST with params) and download (GET into a file; the resume and
 * rename flags are not used), done for real with Apache HttpClient 4.5 on a thread pool. Every
 * callback is posted to the main looper: onStart, then onSuccess (a 2xx answer) or onFailure.
 * Only plain http is set up: under Robolectric, android-all's older org.apache.http SSL classes
 * hide HttpClient's own.
 *
 * For the host's test driver: inFlight() counts the requests whose callbacks are not posted yet.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpUtils {
	private static final AtomicInteger IN_FLIGHT = new AtomicInteger();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private int timeout = 15000;
	private int soTimeout = 15000;
	private int poolSize = 3;
	private ExecutorService executor;
	private CloseableHttpClient client;

	public HttpUtils configTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	public HttpUtils configSoTimeout(int soTimeout) {
		this.soTimeout = soTimeout;
		return this;
	}

	public HttpUtils configRequestThreadPoolSize(int poolSize) {
		this.poolSize = poolSize;
		return this;
	}

	public static int inFlight() {
		return IN_FLIGHT.get();
	}

	/** GET sends every parameter in the query string, POST the body parameters as a UTF-8 form. */
	public <T> void send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		final List<NameValuePair> query = pairs(params == null ? null : params.getQueryStringParams());
		final List<NameValuePair> body = pairs(params == null ? null : params.getBodyParams());
		if (method == HttpMethod.GET) {
			query.addAll(body);
		}
		String target = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(query, "UTF-8");
		final HttpRequestBase request;
		try {
			request = method == HttpMethod.GET ? new HttpGet(target) : new HttpPost(target);
		} catch (IllegalArgumentException e) {
			// a URL that is no URI (a space in it) fails as a request does
			MAIN.post(new Runnable() {
				public void run() {
					callBack.onStart();
				}
			});
			fail(callBack, e);
			return;
		}
		if (method == HttpMethod.POST) {
			((HttpPost) request).setEntity(new UrlEncodedFormEntity(body, StandardCharsets.UTF_8));
		}
		run(callBack, new Exchange<T>() {
			@SuppressWarnings("unchecked")
			public T answer(CloseableHttpResponse response) throws Exception {
				return (T) EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		}, request);
	}

	/** GETs the url into the file at target. */
	public void download(String url, final String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callBack) {
		run(callBack, new Exchange<File>() {
			public File answer(CloseableHttpResponse response) throws Exception {
				File file = new File(target);
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					response.getEntity().writeTo(out);
				} finally {
					out.close();
				}
				return file;
			}
		}, new HttpGet(url));
	}

	private interface Exchange<T> {
		T answer(CloseableHttpResponse response) throws Exception;
	}

	private <T> void run(final RequestCallBack<T> callBack, final Exchange<T> exchange, final HttpRequestBase request) {
		request.setConfig(RequestConfig.custom().setConnectTimeout(timeout).setConnectionRequestTimeout(timeout).setSocketTimeout(soTimeout).build());
		IN_FLIGHT.incrementAndGet();
		MAIN.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		executor().execute(new Runnable() {
			public void run() {
				try {
					CloseableHttpResponse response = client().execute(request);
					try {
						final int status = response.getStatusLine().getStatusCode();
						final String reason = response.getStatusLine().getReasonPhrase();
						if (status / 100 == 2) {
							final T result = exchange.answer(response);
							MAIN.post(new Runnable() {
								public void run() {
									callBack.onSuccess(new ResponseInfo<T>(result));
								}
							});
						} else {
							MAIN.post(new Runnable() {
								public void run() {
									callBack.onFailure(new HttpException(reason), reason);
								}
							});
						}
					} finally {
						response.close();
					}
				} catch (Exception e) {
					fail(callBack, e);
				} finally {
					IN_FLIGHT.decrementAndGet();
				}
			}
		});
	}

	private static <T> void fail(final RequestCallBack<T> callBack, final Exception e) {
		MAIN.post(new Runnable() {
			public void run() {
				callBack.onFailure(new HttpException(String.valueOf(e)), String.valueOf(e));
			}
		});
	}

	private static List<NameValuePair> pairs(List<Map.Entry<String, String>> entries) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (entries != null) {
			for (Map.Entry<String, String> e : entries) {
				pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}
		}
		return pairs;
	}

	private synchronized ExecutorService executor() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(poolSize);
		}
		return executor;
	}

	private synchronized CloseableHttpClient client() {
		if (client == null) {
			client = HttpClients.custom().setConnectionManager(new PoolingHttpClientConnectionManager(
					RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build();
		}
		return client;
	}
}
