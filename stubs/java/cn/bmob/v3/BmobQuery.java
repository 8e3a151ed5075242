/*
 * Stand-in for Bmob's BmobQuery (a cloud table service; its Android SDK is not served). The table
 * lives in a local JSON file instead of the cloud: the system property bmob.table.<row class simple
 * name> names it (e.g. -Dbmob.table.T_VERSION=/path/t_version.json), and it holds a JSON array with
 * one object per row. findObjects keeps the rows that meet every condition, sorts them, cuts them
 * to the limit and builds the row class from each with Gson. No property, or no file there, is an
 * empty table.
 *
 * Conditions compare numbers by value (a number written as a JSON string counts as a number when
 * the query value is a number), strings with equals (addWhereGreaterThan: by String.compareTo),
 * booleans with equals; a row without the column never matches, except addWhereEqualTo(key, null).
 * The answer is posted to the main looper, like a network answer.
 */
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.listener.FindListener;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BmobQuery<T> {
	/** onError codes of this stand-in. */
	private static final int ERROR_NOT_INITIALIZED = 9001;
	private static final int ERROR_ROW_CLASS = 9002;
	private static final int ERROR_TABLE = 9003;

	private static final int EQUAL = 0;
	private static final int GREATER = 1;

	private final List<Condition> conditions = new ArrayList<Condition>();
	private final List<String> orderKeys = new ArrayList<String>();
	private int limit;

	public BmobQuery() {
	}

	public void addWhereEqualTo(String key, Object value) {
		conditions.add(new Condition(key, EQUAL, value));
	}

	public void addWhereGreaterThan(String key, Object value) {
		conditions.add(new Condition(key, GREATER, value));
	}

	/** Sort keys, separated by commas; a leading "-" sorts that key in descending order. */
	public void order(String keys) {
		orderKeys.clear();
		if (keys == null) {
			return;
		}
		for (String key : keys.split(",")) {
			key = key.trim();
			if (key.length() > 0 && !"-".equals(key)) {
				orderKeys.add(key);
			}
		}
	}

	/** At most this many rows come back; 0 or less means no limit. */
	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void findObjects(Context context, final FindListener<T> listener) {
		Runnable answer;
		try {
			final List<T> rows = find(listener);
			answer = new Runnable() {
				@Override
				public void run() {
					listener.onSuccess(rows);
				}
			};
		} catch (final QueryException e) {
			answer = new Runnable() {
				@Override
				public void run() {
					listener.onError(e.code, e.getMessage());
				}
			};
		}
		new Handler(Looper.getMainLooper()).post(answer);
	}

	private List<T> find(FindListener<T> listener) throws QueryException {
		if (Bmob.getApplicationId() == null) {
			throw new QueryException(ERROR_NOT_INITIALIZED, "Bmob.initialize has not been called");
		}
		Class<T> rowClass = rowClass(listener);
		String path = System.getProperty("bmob.table." + rowClass.getSimpleName());
		List<JsonObject> rows = new ArrayList<JsonObject>();
		if (path != null && new File(path).isFile()) {
			for (JsonElement element : readTable(path)) {
				if (!element.isJsonObject()) {
					throw new QueryException(ERROR_TABLE, path + ": a row is not a JSON object: " + element);
				}
				if (matches(element.getAsJsonObject())) {
					rows.add(element.getAsJsonObject());
				}
			}
		}
		if (!orderKeys.isEmpty()) {
			Collections.sort(rows, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					for (String key : orderKeys) {
						boolean descending = key.startsWith("-");
						String column = descending ? key.substring(1) : key;
						int c = compareCells(a.get(column), b.get(column));
						if (c != 0) {
							return descending ? -c : c;
						}
					}
					return 0;
				}
			});
		}
		if (limit > 0 && rows.size() > limit) {
			rows = rows.subList(0, limit);
		}
		Gson gson = new Gson();
		List<T> result = new ArrayList<T>();
		try {
			for (JsonObject row : rows) {
				result.add(gson.fromJson(row, rowClass));
			}
		} catch (JsonParseException e) {
			throw new QueryException(ERROR_TABLE, path + ": " + e.getMessage());
		}
		return result;
	}

	/** The row class: the type argument the listener's class gives FindListener. */
	@SuppressWarnings("unchecked")
	private Class<T> rowClass(FindListener<T> listener) throws QueryException {
		for (Class<?> c = listener.getClass(); c != null && c != FindListener.class; c = c.getSuperclass()) {
			Type superType = c.getGenericSuperclass();
			if (superType instanceof ParameterizedType
					&& ((ParameterizedType) superType).getRawType() == FindListener.class) {
				Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
				if (argument instanceof ParameterizedType) {
					argument = ((ParameterizedType) argument).getRawType();
				}
				if (argument instanceof Class) {
					return (Class<T>) argument;
				}
				break;
			}
		}
		throw new QueryException(ERROR_ROW_CLASS,
				"the row class is not given as FindListener's type argument by " + listener.getClass().getName());
	}

	private static Iterable<JsonElement> readTable(String path) throws QueryException {
		try {
			Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8");
			try {
				JsonElement root = JsonParser.parseReader(reader);
				if (!root.isJsonArray()) {
					throw new QueryException(ERROR_TABLE, path + ": the table is not a JSON array");
				}
				return root.getAsJsonArray();
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new QueryException(ERROR_TABLE, path + ": " + e.getMessage());
		} catch (JsonParseException e) {
			throw new QueryException(ERROR_TABLE, path + ": " + e.getMessage());
		}
	}

	private boolean matches(JsonObject row) {
		for (Condition condition : conditions) {
			JsonElement cell = row.get(condition.key);
			boolean ok;
			if (condition.op == EQUAL) {
				ok = equal(cell, condition.value);
			} else {
				Integer c = compareToValue(cell, condition.value);
				ok = c != null && c > 0;
			}
			if (!ok) {
				return false;
			}
		}
		return true;
	}

	private static boolean equal(JsonElement cell, Object value) {
		if (value == null) {
			return cell == null || cell.isJsonNull();
		}
		if (cell == null || cell.isJsonNull()) {
			return false;
		}
		if (value instanceof Number) {
			BigDecimal a = numeric(cell);
			BigDecimal b = numeric((Number) value);
			return a != null && b != null && a.compareTo(b) == 0;
		}
		if (value instanceof Boolean) {
			return cell.isJsonPrimitive() && cell.getAsJsonPrimitive().isBoolean()
					&& cell.getAsBoolean() == (Boolean) value;
		}
		if (value instanceof CharSequence || value instanceof Character) {
			return cell.isJsonPrimitive() && cell.getAsString().equals(value.toString());
		}
		// Any other value (a date, a nested object) is compared in its JSON form.
		return new Gson().toJsonTree(value).equals(cell);
	}

	/** The cell compared with the value, or null when the two cannot be ordered. */
	private static Integer compareToValue(JsonElement cell, Object value) {
		if (cell == null || cell.isJsonNull() || value == null) {
			return null;
		}
		if (value instanceof Number) {
			BigDecimal a = numeric(cell);
			BigDecimal b = numeric((Number) value);
			return a == null || b == null ? null : Integer.valueOf(a.compareTo(b));
		}
		if (value instanceof CharSequence && cell.isJsonPrimitive() && cell.getAsJsonPrimitive().isString()) {
			return Integer.valueOf(cell.getAsString().compareTo(value.toString()));
		}
		return null;
	}

	/** Sort order of two cells: missing first, then numbers by value, anything else by its text. */
	private static int compareCells(JsonElement a, JsonElement b) {
		boolean aMissing = a == null || a.isJsonNull();
		boolean bMissing = b == null || b.isJsonNull();
		if (aMissing || bMissing) {
			return aMissing == bMissing ? 0 : aMissing ? -1 : 1;
		}
		BigDecimal na = numeric(a);
		BigDecimal nb = numeric(b);
		if (na != null && nb != null) {
			return na.compareTo(nb);
		}
		return text(a).compareTo(text(b));
	}

	private static String text(JsonElement cell) {
		return cell.isJsonPrimitive() ? cell.getAsString() : cell.toString();
	}

	private static BigDecimal numeric(JsonElement cell) {
		if (cell == null || !cell.isJsonPrimitive()) {
			return null;
		}
		JsonPrimitive p = cell.getAsJsonPrimitive();
		if (!p.isNumber() && !p.isString()) {
			return null;
		}
		try {
			return new BigDecimal(p.getAsString().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static BigDecimal numeric(Number value) {
		if (value instanceof BigDecimal) {
			return (BigDecimal) value;
		}
		try {
			return new BigDecimal(value.toString());
		} catch (NumberFormatException e) {
			// NaN and the infinities have no decimal value.
			return null;
		}
	}

	private static final class Condition {
		final String key;
		final int op;
		final Object value;

		Condition(String key, int op, Object value) {
			this.key = key;
			this.op = op;
			this.value = value;
		}
	}

	private static final class QueryException extends Exception {
		private static final long serialVersionUID = 1L;

		final int code;

		QueryException(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}
}
