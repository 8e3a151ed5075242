/*
 * Server replacement, endpoints of the 图书馆 module.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LibraryApi {
	static void register(final StubServer s) {
		// {"code":200,"data":[{id,name,jssj,yjhssj}]}: the requesting user's books not yet returned
		s.route("apps/tsg/getRecord", r -> {
			JsonArray list = new JsonArray();
			for (JsonObject row : records(s, r)) {
				if (StubServer.str(row, "hssj").isEmpty()) {
					list.add(row);
				}
			}
			return StubServer.ok(list);
		});
		// {"code":200,"data":{list,currentPage,totalPages}}: all the user's loans, 20 a page
		s.route("apps/tsg/getHistory", r -> {
			JsonArray list = new JsonArray();
			for (JsonObject row : records(s, r)) {
				list.add(row);
			}
			return StubServer.ok(StubServer.page(list, r.pageNo(), 20));
		});
		// {"code":200,"data":{list:[{id,name,stock}],currentPage,totalPages}}: books whose name holds key, 20 a page
		s.route("apps/tsg/search", r -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : s.table("tsg_books")) {
				if (StubServer.str(e.getAsJsonObject(), "name").contains(r.param("key"))) {
					list.add(e);
				}
			}
			return StubServer.ok(StubServer.page(list, r.pageNo(), 20));
		});
	}

	/** The loans (tsg_records) of the requesting user. */
	private static List<JsonObject> records(StubServer s, StubServer.Request r) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		JsonObject user = r.user();
		for (JsonElement e : s.table("tsg_records")) {
			if (user != null && StubServer.str(user, "userId").equals(StubServer.str(e.getAsJsonObject(), "userId"))) {
				rows.add(e.getAsJsonObject());
			}
		}
		return rows;
	}
}
