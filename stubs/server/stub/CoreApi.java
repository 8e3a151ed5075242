/*
 * Server replacement, core endpoints: login, the home slides, the unread-message flag and the
 * user's messages.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CoreApi {
	static void register(final StubServer s) {
		// {"jsonp":{"code":200,"data":{<user fields>,"apps":[...]}}}; code 500 on a wrong id or password
		s.route("login", r -> {
			JsonObject user = s.login(r.param("userId"), StubServer.decode(r.param("password")));
			JsonObject jsonp = new JsonObject();
			jsonp.addProperty("code", user == null ? 500 : 200);
			if (user != null) {
				JsonObject data = user.deepCopy();
				data.remove("password");
				JsonArray apps = new JsonArray();
				// every app with a listed action: the office modules opened by title share one
				for (JsonElement action : user.getAsJsonArray("apps")) {
					apps.addAll(CjcxApi.filter(s.table("apps"), app -> StubServer.str(app, "action").equals(action.getAsString())));
				}
				data.add("apps", apps);
				jsonp.add("data", data);
			} else {
				jsonp.addProperty("msg", "用户名或密码错误");
			}
			return StubServer.wrap("jsonp", jsonp);
		});
		s.route("apps/slide/list", r -> StubServer.wrap("data", s.table("slides")));
		// {"jsonp":{"data":true}} when the requesting user has an unread message
		s.route("xpush/unread", r -> {
			boolean unread = false;
			JsonObject user = r.user();
			for (JsonElement e : s.table("messages")) {
				JsonObject m = e.getAsJsonObject();
				unread |= user != null && StubServer.str(m, "userId").equals(StubServer.str(user, "userId")) && "0".equals(StubServer.str(m, "status"));
			}
			return StubServer.wrap("jsonp", StubServer.wrap("data", unread));
		});
		// the requesting user's messages, newest first: {"data":{"list":[...],"currentPage":n,"totalPages":n}}
		s.route("xpush/getMyList", r -> {
			List<JsonElement> mine = new ArrayList<JsonElement>();
			JsonObject user = r.user();
			for (JsonElement e : s.table("messages")) {
				if (user != null && StubServer.str(e.getAsJsonObject(), "userId").equals(StubServer.str(user, "userId"))) {
					mine.add(e);
				}
			}
			mine.sort((a, b) -> StubServer.str(b.getAsJsonObject(), "time").compareTo(StubServer.str(a.getAsJsonObject(), "time")));
			JsonArray rows = new JsonArray();
			mine.forEach(rows::add);
			return StubServer.wrap("data", StubServer.page(rows, r.pageNo(), 10));
		});
	}
}
