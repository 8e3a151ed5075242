/*
 * Stand-in for Bmob's BmobQuery (a cloud table service; its Android SDK is not served). The table
 * lives in a local JSON file instead of the cloud: the system property bmob.table.<row class simple
 * name> names it (e.g. -Dbmob.table.T_VERSION=/path/t_version.json), a JSON array with one object
 * a row. findObjects keeps the rows that meet every condition, orders them, cuts them to the limit
 * and builds the row class from each with Gson; no property or no file is an empty table. Numbers
 * compare by value, other values by their text. The answer is posted to the main looper.
 */
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.listener.FindListener;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BmobQuery<T> {
	private final List<Object[]> conditions = new ArrayList<Object[]>();
	private String order;
	private int limit;

	public void addWhereEqualTo(String key, Object value) {
		conditions.add(new Object[] { key, value, Boolean.FALSE });
	}

	public void addWhereGreaterThan(String key, Object value) {
		conditions.add(new Object[] { key, value, Boolean.TRUE });
	}

	/** A column name; "-" before it orders from the largest. */
	public void order(String key) {
		order = key;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void findObjects(Context context, final FindListener<T> listener) {
		final List<T> found = new ArrayList<T>();
		String error = null;
		try {
			@SuppressWarnings("unchecked")
			Class<T> rowClass = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
			String path = System.getProperty("bmob.table." + rowClass.getSimpleName());
			List<JsonObject> rows = new ArrayList<JsonObject>();
			if (path != null && new File(path).isFile()) {
				for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8)).getAsJsonArray()) {
					if (matches(e.getAsJsonObject())) {
						rows.add(e.getAsJsonObject());
					}
				}
			}
			if (order != null) {
				final String key = order.replace("-", "");
				Comparator<JsonObject> byKey = new Comparator<JsonObject>() {
					public int compare(JsonObject a, JsonObject b) {
						return compareValues(a.get(key), b.get(key));
					}
				};
				Collections.sort(rows, order.startsWith("-") ? Collections.reverseOrder(byKey) : byKey);
			}
			for (JsonObject row : rows.subList(0, limit > 0 ? Math.min(limit, rows.size()) : rows.size())) {
				found.add(new Gson().fromJson(row, rowClass));
			}
		} catch (Exception e) {
			error = String.valueOf(e);
		}
		final String message = error;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (message == null) {
					listener.onSuccess(found);
				} else {
					listener.onError(9015, message);
				}
			}
		});
	}

	private boolean matches(JsonObject row) {
		for (Object[] c : conditions) {
			JsonElement v = row.get((String) c[0]);
			if (v == null) {
				return false;
			}
			int cmp = compareValues(v, new Gson().toJsonTree(c[1]));
			if ((Boolean) c[2] ? cmp <= 0 : cmp != 0) {
				return false;
			}
		}
		return true;
	}

	private static int compareValues(JsonElement a, JsonElement b) {
		try {
			return Double.compare(a.getAsDouble(), b.getAsDouble());
		} catch (RuntimeException notNumbers) {
			return a.getAsString().compareTo(b.getAsString());
		}
	}
}
