/*
 * Server replacement, endpoints of the 宿舍变更 module.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SsbgApi {
	static void register(final StubServer s) {
		// the dormitory buildings, {"code":200,"data":[{"id","name"}]}; also read by xg (ZsSslQueryActivity, which posts ssq="")
		s.route("apps/zxzssgl/sslList", r -> {
			return StubServer.ok(s.table("ssl"));
		});
		// the room changes of one building on one date, 10 a page:
		// {"data":{"list":[{"xh","xm","bj","yfjh","xfjh"}],"currentPage","totalPages","totalCount"}}
		s.route("apps/ssbgjl/query", r -> {
			JsonArray rows = new JsonArray();
			for (JsonElement e : s.table("ssbgjl")) {
				JsonObject o = e.getAsJsonObject();
				if (StubServer.str(o, "date").equals(r.param("date")) && StubServer.str(o, "sslid").equals(r.param("sslid"))) {
					rows.add(o);
				}
			}
			return StubServer.wrap("data", StubServer.page(rows, r.pageNo(), 10));
		});
	}
}
