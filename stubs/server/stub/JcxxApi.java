/*
 * Server replacement, endpoints of the 奖惩信息 module.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class JcxxApi {
	static void register(final StubServer s) {
		// the requesting user's records of one type (1 违纪处分, 2 荣誉称号), newest first, 10 a page:
		// {"data":{"list":[{"id","title","time"}],"currentPage","totalPages","totalCount"}}
		s.route("apps/jcxx/list", r -> {
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonElement e : s.table("jcxx")) {
				if (mine(e.getAsJsonObject(), r)) {
					mine.add(e.getAsJsonObject());
				}
			}
			mine.sort(Comparator.comparing((JsonObject o) -> StubServer.str(o, "time")).reversed());
			JsonArray rows = new JsonArray();
			mine.forEach(rows::add);
			return StubServer.wrap("data", StubServer.page(rows, r.pageNo(), 10));
		});
		// {"data":"<html of the record>"}; "" when the id is not the user's record of that type
		s.route("apps/jcxx/detail", r -> {
			JsonObject o = s.row("jcxx", "id", r.param("id"));
			return StubServer.wrap("data", o != null && mine(o, r) ? "<h3>" + StubServer.str(o, "title") + "</h3><p>" + StubServer.str(o, "time") + "</p><p>" + StubServer.str(o, "content") + "</p>" : "");
		});
	}

	private static boolean mine(JsonObject o, StubServer.Request r) {
		JsonObject user = r.user();
		return user != null && StubServer.str(o, "userId").equals(StubServer.str(user, "userId")) && StubServer.str(o, "type").equals(r.param("type"));
	}
}
