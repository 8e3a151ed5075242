/*
 * Server replacement for the school's portal server, which can't be had here. A small HTTP server
 * (the JDK's com.sun.net.httpserver) on the host and port of the app's R.string.rootUrl, loading its
 * tables from a JSON data file (stubs/server/data.json unless -Dstub.data names another). Every
 * answer is computed from the request and the tables; each module's endpoints live in a class of
 * this package (CoreApi, ...) registered in start().
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
	public interface Api {
		/** A String answers as an HTML page, anything else as JSON. */
		Object answer(Request r) throws Exception;
	}

	public class Request {
		public final String path;
		public final Map<String, String> params;

		Request(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}

		public String param(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public int pageNo() {
			String p = param("pageNo");
			return p.isEmpty() ? 1 : Integer.parseInt(p);
		}

		/** The user whose uid and Base64 pwd HttpClientUtil added, or null. */
		public JsonObject user() {
			return login(param("uid"), decode(param("pwd")));
		}
	}

	private static StubServer running;
	private final Map<String, Api> routes = new HashMap<String, Api>();
	private HttpServer http;
	private String dataFile;
	private JsonObject data;

	/** Starts the server once for this JVM at rootUrl, or reloads the tables of the one running. */
	public static synchronized StubServer start(String rootUrl, String dataFile) throws Exception {
		if (running == null) {
			StubServer s = new StubServer();
			// the app's calendar client keeps its connections for the whole run, as against a real server
			System.setProperty("sun.net.httpserver.idleInterval", "3600");
			URI uri = URI.create(rootUrl);
			// Another test JVM on this machine may hold the port: wait for it rather than fail.
			for (long until = System.currentTimeMillis() + 600000; s.http == null; Thread.sleep(500)) {
				try {
					s.http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
				} catch (java.net.BindException e) {
					if (System.currentTimeMillis() > until) {
						throw e;
					}
				}
			}
			final String base = uri.getPath();
			s.http.createContext(base, ex -> s.handle(ex, ex.getRequestURI().getPath().substring(base.length())));
			CoreApi.register(s);
			NewsApi.register(s);
			TzggApi.register(s);
			JxggApi.register(s);
			XyfgApi.register(s);
			YktApi.register(s);
			LibraryApi.register(s);
			JcxxApi.register(s);
			SsbgApi.register(s);
			CjcxApi.register(s);
			KbcxApi.register(s);
			OaApi.register(s);
			ScheduleApi.register(s);
			XyrlApi.register(s);
			YzgzapApi.register(s);
			XgApi.register(s);
			s.http.start();
			running = s;
		}
		running.load(dataFile);
		return running;
	}

	public static StubServer get() {
		return running;
	}

	/** Gives back the Api the path had. */
	public Api route(String path, Api api) {
		return routes.put(path, api);
	}

	public synchronized void load(String file) throws Exception {
		dataFile = file;
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** A table of the data file; rows added to it show in later answers. */
	public synchronized JsonArray table(String name) {
		if (!data.has(name)) {
			data.add(name, new JsonArray());
		}
		return data.getAsJsonArray(name);
	}

	public JsonObject row(String table, String key, String value) {
		for (JsonElement e : table(table)) {
			if (value.equals(str(e.getAsJsonObject(), key))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	public JsonObject login(String uid, String password) {
		JsonObject u = row("users", "userId", uid);
		return u != null && str(u, "password").equals(password) ? u : null;
	}

	/** One page of rows: {"list":[...],"currentPage":n,"totalPages":n,"totalCount":n}. */
	public static JsonObject page(JsonArray rows, int pageNo, int size) {
		JsonArray list = new JsonArray();
		for (int i = (pageNo - 1) * size; i < Math.min(rows.size(), pageNo * size); i++) {
			list.add(rows.get(i));
		}
		JsonObject page = new JsonObject();
		page.add("list", list);
		page.addProperty("currentPage", pageNo);
		page.addProperty("totalPages", (rows.size() + size - 1) / size);
		page.addProperty("totalCount", rows.size());
		return page;
	}

	/** {"code":200,"data":...}: the answer most modules' parsers read. */
	public static JsonObject ok(Object data) {
		JsonObject o = wrap("data", data);
		o.addProperty("code", 200);
		return o;
	}

	public static JsonObject wrap(String key, Object value) {
		JsonObject o = new JsonObject();
		o.add(key, new Gson().toJsonTree(value));
		return o;
	}

	public static String str(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	/** rows by key, the greatest (newest) first */
	static JsonArray newest(JsonArray rows, String key) {
		List<JsonElement> list = new ArrayList<JsonElement>();
		rows.forEach(list::add);
		list.sort((a, b) -> str(b.getAsJsonObject(), key).compareTo(str(a.getAsJsonObject(), key)));
		JsonArray out = new JsonArray();
		list.forEach(out::add);
		return out;
	}

	public static String decode(String base64) {
		try {
			return new String(Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	private void handle(HttpExchange ex, String path) {
		try {
			Map<String, String> params = new LinkedHashMap<String, String>();
			parse(ex.getRequestURI().getRawQuery(), params);
			parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
			Api api = routes.get(path);
			Object answer;
			synchronized (this) {
				answer = api == null ? null : api.answer(new Request(path, params));
			}
			File image = Paths.get(dataFile).resolveSibling(path).toFile();
			if (answer == null && path.endsWith(".png") && image.isFile()) {
				// the sample data's placeholder images, beside the data file
				send(ex, 200, "image/png", Files.readAllBytes(image.toPath()));
			} else if (answer == null) {
				send(ex, 404, "text/plain", "not found: " + path);
			} else if (answer instanceof String) {
				send(ex, 200, "text/html; charset=utf-8", (String) answer);
			} else {
				send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(answer));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	private static void parse(String form, Map<String, String> into) throws Exception {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			into.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, String body) {
		send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) {
		try {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, bytes.length);
			OutputStream out = ex.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
