/*
 * Stand-in for xUtils 2's HttpUtils (not served by any registry): the HTTP client the app shares
 * through MpApplication.httpUtils and the notice screens use for attachments. Written from the
 * project's calls only: send (GET/POST with params) and download (GET into a file), each done for
 * real with Apache HttpClient 4.5 on this instance's thread pool, and the timeout and pool size
 * settings. Every callback is posted to the main looper: onStart first, onLoading while a download
 * runs, then one of onSuccess (any 2xx answer) and onFailure (any other status, or no answer).
 *
 * For the host's test driver: inFlight() counts the requests whose background work has not ended
 * yet. A request counts from the moment it is submitted until its last callback has been posted to
 * the main looper, so once inFlight() is 0, idling the main looper delivers every answer.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class HttpUtils {
	private static final Charset UTF_8 = Charset.forName("UTF-8");
	private static final AtomicInteger IN_FLIGHT = new AtomicInteger();
	private static final AtomicInteger THREAD_NUMBER = new AtomicInteger();
	/** A download reports its progress at most this often (plus once at the end). */
	private static final long PROGRESS_INTERVAL_MS = 200;
	private static final int DEFAULT_TIMEOUT_MS = 15 * 1000;
	private static final int DEFAULT_POOL_SIZE = 3;

	private int connectTimeout = DEFAULT_TIMEOUT_MS;
	private int soTimeout = DEFAULT_TIMEOUT_MS;
	private int poolSize = DEFAULT_POOL_SIZE;
	private ThreadPoolExecutor executor;
	private CloseableHttpClient client;

	public HttpUtils() {
	}

	/** Connect timeout (also the wait for a pooled connection), in milliseconds. */
	public HttpUtils configTimeout(int timeout) {
		connectTimeout = timeout;
		return this;
	}

	/** Read timeout between two packets of an answer, in milliseconds. */
	public HttpUtils configSoTimeout(int timeout) {
		soTimeout = timeout;
		return this;
	}

	/** Number of requests this instance runs at the same time; more wait in a queue. */
	public synchronized HttpUtils configRequestThreadPoolSize(int size) {
		int newSize = Math.max(1, size);
		if (executor != null) {
			// The core size may never exceed the maximum, so the order depends on the direction.
			if (newSize > executor.getMaximumPoolSize()) {
				executor.setMaximumPoolSize(newSize);
				executor.setCorePoolSize(newSize);
			} else {
				executor.setCorePoolSize(newSize);
				executor.setMaximumPoolSize(newSize);
			}
		}
		poolSize = newSize;
		return this;
	}

	/** For the host's test driver: requests submitted whose callbacks are not all posted yet. */
	public static int inFlight() {
		return IN_FLIGHT.get();
	}

	/**
	 * Sends one request. GET puts every parameter into the query string; POST sends the body
	 * parameters as a UTF-8 application/x-www-form-urlencoded form and the query-string parameters
	 * in the URL. params may be null. On success, result is the body as a String (decoded with the
	 * charset the answer declares, UTF-8 when it declares none), whatever T the callback names.
	 */
	public <T> void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		submit(callBack, new Job<T>() {
			@Override
			public ResponseInfo<T> run(Handler main) throws IOException, HttpException {
				HttpRequestBase request = buildRequest(method, url, params);
				CloseableHttpResponse response = client().execute(request);
				try {
					int status = response.getStatusLine().getStatusCode();
					HttpEntity entity = response.getEntity();
					if (status < 200 || status >= 300) {
						EntityUtils.consumeQuietly(entity);
						throw statusError(response);
					}
					String body = entity == null ? "" : EntityUtils.toString(entity, UTF_8);
					@SuppressWarnings("unchecked")
					ResponseInfo<T> info = (ResponseInfo<T>) new ResponseInfo<String>(status, body);
					return info;
				} finally {
					response.close();
				}
			}
		});
	}

	/**
	 * GETs url into the file target, creating its folder when needed. With autoResume, a file
	 * already there is taken as the first part and only the rest is asked for (a Range request; a
	 * server that ignores the range sends the whole file, which then replaces it); a failed download
	 * leaves the part written so far for the next try. Without it the file is written from the start
	 * and removed again when the download fails. With autoRename, the file takes the name the answer
	 * gives in Content-Disposition (same folder), if any. result is the file written.
	 */
	public void download(final String url, final String target, final boolean autoResume,
			final boolean autoRename, final RequestCallBack<File> callBack) {
		submit(callBack, new Job<File>() {
			@Override
			public ResponseInfo<File> run(Handler main) throws IOException, HttpException {
				File file = new File(target);
				File parent = file.getAbsoluteFile().getParentFile();
				if (parent != null && !parent.isDirectory() && !parent.mkdirs() && !parent.isDirectory()) {
					throw new IOException("cannot create folder " + parent);
				}
				long have = autoResume && file.isFile() ? file.length() : 0;
				HttpGet request = new HttpGet(toUri(url, Collections.<NameValuePair>emptyList()));
				request.setConfig(requestConfig());
				if (have > 0) {
					request.setHeader("Range", "bytes=" + have + "-");
				}
				CloseableHttpResponse response = client().execute(request);
				try {
					int status = response.getStatusLine().getStatusCode();
					HttpEntity entity = response.getEntity();
					if (status == 416 && have > 0) {
						// Nothing left to fetch: the file already holds everything.
						EntityUtils.consumeQuietly(entity);
						return new ResponseInfo<File>(status, file);
					}
					if (status < 200 || status >= 300) {
						EntityUtils.consumeQuietly(entity);
						throw statusError(response);
					}
					boolean append = have > 0 && status == 206;
					long start = append ? have : 0;
					long length = entity == null ? -1 : entity.getContentLength();
					long total = length < 0 ? -1 : start + length;
					boolean done = false;
					try {
						writeBody(entity, file, append, start, total, main, callBack);
						done = true;
					} finally {
						if (!done && !autoResume) {
							file.delete();
						}
					}
					if (autoRename) {
						file = rename(file, response.getFirstHeader("Content-Disposition"));
					}
					return new ResponseInfo<File>(status, file);
				} finally {
					response.close();
				}
			}
		});
	}

	private interface Job<T> {
		ResponseInfo<T> run(Handler main) throws IOException, HttpException;
	}

	/**
	 * Counts the request, posts onStart, and runs the job on the pool. The job's outcome is posted
	 * as onSuccess or onFailure; the count drops only after that post.
	 */
	private <T> void submit(final RequestCallBack<T> callBack, final Job<T> job) {
		final Handler main = new Handler(Looper.getMainLooper());
		IN_FLIGHT.incrementAndGet();
		if (callBack != null) {
			main.post(new Runnable() {
				@Override
				public void run() {
					callBack.onStart();
				}
			});
		}
		Runnable work = new Runnable() {
			@Override
			public void run() {
				try {
					Runnable outcome;
					try {
						final ResponseInfo<T> info = job.run(main);
						outcome = new Runnable() {
							@Override
							public void run() {
								callBack.onSuccess(info);
							}
						};
					} catch (HttpException e) {
						outcome = failure(callBack, e);
					} catch (IOException e) {
						outcome = failure(callBack, wrap(e));
					} catch (RuntimeException e) {
						// A malformed URL and the like end here, as a failed request.
						outcome = failure(callBack, wrap(e));
					} catch (LinkageError e) {
						// A class of an older org.apache.http on the class path (see client()) must
						// not leave the caller waiting for an answer that never comes.
						outcome = failure(callBack, wrap(e));
					}
					if (callBack != null) {
						main.post(outcome);
					}
				} finally {
					IN_FLIGHT.decrementAndGet();
				}
			}
		};
		try {
			executor().execute(work);
		} catch (RejectedExecutionException e) {
			try {
				if (callBack != null) {
					main.post(failure(callBack, wrap(e)));
				}
			} finally {
				IN_FLIGHT.decrementAndGet();
			}
		}
	}

	private static <T> Runnable failure(final RequestCallBack<T> callBack, final HttpException error) {
		return new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		};
	}

	private static HttpException wrap(Throwable e) {
		String msg = e.getMessage();
		HttpException error = new HttpException(0, msg == null ? e.getClass().getSimpleName() : msg);
		error.initCause(e);
		return error;
	}

	private static HttpException statusError(CloseableHttpResponse response) {
		int status = response.getStatusLine().getStatusCode();
		String reason = response.getStatusLine().getReasonPhrase();
		return new HttpException(status, reason == null || reason.length() == 0 ? "HTTP " + status : reason);
	}

	private HttpRequestBase buildRequest(HttpMethod method, String url, RequestParams params) {
		List<NameValuePair> query = new ArrayList<NameValuePair>();
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		if (params != null) {
			addAll(query, params.getQueryStringParams());
			addAll(method == HttpMethod.POST ? form : query, params.getBodyParams());
		}
		URI uri = toUri(url, query);
		HttpRequestBase request;
		if (method == HttpMethod.POST) {
			HttpPost post = new HttpPost(uri);
			post.setEntity(new UrlEncodedFormEntity(form, UTF_8));
			request = post;
		} else {
			request = new HttpGet(uri);
		}
		request.setConfig(requestConfig());
		return request;
	}

	private static void addAll(List<NameValuePair> to, List<Map.Entry<String, String>> from) {
		for (Map.Entry<String, String> entry : from) {
			to.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
	}

	/**
	 * Appends the pairs to the URL's query string (before any fragment) and escapes, as UTF-8,
	 * whatever a URI may not hold as it is: spaces, non-ASCII text and a '%' that starts no escape.
	 * Escapes and reserved characters already in the URL are kept, so a query string the caller
	 * built stays as it was.
	 */
	static URI toUri(String url, List<NameValuePair> pairs) {
		String text = url.trim();
		if (!pairs.isEmpty()) {
			String fragment = "";
			int hash = text.indexOf('#');
			if (hash >= 0) {
				fragment = text.substring(hash);
				text = text.substring(0, hash);
			}
			String joint;
			if (text.indexOf('?') < 0) {
				joint = "?";
			} else if (text.endsWith("?") || text.endsWith("&")) {
				joint = "";
			} else {
				joint = "&";
			}
			text = text + joint + URLEncodedUtils.format(pairs, UTF_8) + fragment;
		}
		return URI.create(escape(text));
	}

	private static String escape(String text) {
		StringBuilder out = new StringBuilder(text.length() + 16);
		byte[] bytes = text.getBytes(UTF_8);
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xff;
			boolean keep;
			if (b == '%') {
				keep = i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2]);
			} else {
				keep = b < 0x80 && (Character.isLetterOrDigit(b) || "-._~:/?#[]@!$&'()*+,;=".indexOf(b) >= 0);
			}
			if (keep) {
				out.append((char) b);
			} else {
				out.append('%').append(Character.toUpperCase(Character.forDigit(b >> 4, 16)))
						.append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
			}
		}
		return out.toString();
	}

	private static boolean isHex(byte b) {
		return Character.digit(b, 16) >= 0;
	}

	private static void writeBody(HttpEntity entity, File file, boolean append, long start, final long total,
			Handler main, final RequestCallBack<File> callBack) throws IOException {
		long current = start;
		long lastReport = 0;
		OutputStream out = new FileOutputStream(file, append);
		try {
			if (entity != null) {
				InputStream in = entity.getContent();
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						current += n;
						long now = System.currentTimeMillis();
						if (callBack != null && now - lastReport >= PROGRESS_INTERVAL_MS) {
							lastReport = now;
							postProgress(main, callBack, total, current);
						}
					}
				} finally {
					in.close();
				}
			}
		} finally {
			out.close();
		}
		if (callBack != null) {
			postProgress(main, callBack, total < 0 ? current : total, current);
		}
	}

	private static void postProgress(Handler main, final RequestCallBack<File> callBack, final long total,
			final long current) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, false);
			}
		});
	}

	/** Moves the file to the name in the Content-Disposition header; the file stays put without one. */
	private static File rename(File file, Header disposition) {
		if (disposition == null) {
			return file;
		}
		String name = null;
		for (HeaderElement element : disposition.getElements()) {
			NameValuePair param = element.getParameterByName("filename");
			if (param != null && param.getValue() != null) {
				name = param.getValue();
				break;
			}
		}
		if (name == null) {
			return file;
		}
		// Only the last path segment counts, so a name cannot leave the target folder.
		name = new File(name.replace('\\', '/')).getName();
		if (name.length() == 0 || ".".equals(name) || "..".equals(name)) {
			return file;
		}
		File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
		if (renamed.equals(file.getAbsoluteFile())) {
			return file;
		}
		if (renamed.exists()) {
			renamed.delete();
		}
		return file.renameTo(renamed) ? renamed : file;
	}

	private RequestConfig requestConfig() {
		return RequestConfig.custom().setConnectTimeout(connectTimeout).setConnectionRequestTimeout(connectTimeout)
				.setSocketTimeout(soTimeout).build();
	}

	/**
	 * The Android runtime on the class path (android-all under Robolectric) carries a few classes of
	 * its own, older org.apache.http (conn.ConnectTimeoutException, conn.ssl.*, conn.scheme.*,
	 * params.*), and they win over HttpClient 4.5's. So the client gets its own connection manager
	 * with the socket factories below instead of the default one, whose SSL factory needs the newer
	 * conn.ssl classes; and every request carries its RequestConfig, so the params classes are never
	 * read.
	 */
	private synchronized CloseableHttpClient client() {
		if (client == null) {
			Registry<ConnectionSocketFactory> sockets = RegistryBuilder.<ConnectionSocketFactory>create()
					.register("http", new Sockets(false)).register("https", new Sockets(true)).build();
			PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(sockets);
			connections.setMaxTotal(64);
			connections.setDefaultMaxPerRoute(64);
			client = HttpClients.custom().setConnectionManager(connections).build();
		}
		return client;
	}

	/**
	 * Plain and TLS sockets from the JDK. A connect timeout is reported as a ConnectException,
	 * because HttpClient would wrap a SocketTimeoutException in a ConnectTimeoutException through a
	 * constructor the older copy of that class lacks. TLS checks the server's name as HTTPS does.
	 */
	private static final class Sockets implements LayeredConnectionSocketFactory {
		private final boolean tls;

		Sockets(boolean tls) {
			this.tls = tls;
		}

		@Override
		public Socket createSocket(HttpContext context) {
			return new Socket();
		}

		@Override
		public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
				InetSocketAddress localAddress, HttpContext context) throws IOException {
			Socket sock = socket != null ? socket : createSocket(context);
			try {
				if (localAddress != null) {
					sock.bind(localAddress);
				}
				try {
					sock.connect(remoteAddress, connectTimeout);
				} catch (SocketTimeoutException e) {
					ConnectException timeout = new ConnectException("connect timed out: " + host);
					timeout.initCause(e);
					throw timeout;
				}
				return tls ? createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context) : sock;
			} catch (IOException e) {
				sock.close();
				throw e;
			}
		}

		@Override
		public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
				throws IOException {
			SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target,
					port, true);
			SSLParameters parameters = ssl.getSSLParameters();
			parameters.setEndpointIdentificationAlgorithm("HTTPS");
			ssl.setSSLParameters(parameters);
			ssl.startHandshake();
			return ssl;
		}
	}

	private synchronized ThreadPoolExecutor executor() {
		if (executor == null) {
			executor = new ThreadPoolExecutor(poolSize, poolSize, 30, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
						@Override
						public Thread newThread(Runnable r) {
							Thread thread = new Thread(r, "HttpUtils-" + THREAD_NUMBER.incrementAndGet());
							thread.setDaemon(true);
							return thread;
						}
					});
			// Idle threads end, so instances left behind (one per application start) hold none.
			executor.allowCoreThreadTimeOut(true);
		}
		return executor;
	}
}
