/*
 * Server replacement, endpoints of the 一周工作安排 module.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class YzgzapApi {
	static void register(final StubServer s) {
		// the entries dated startDate..endDate (yyyy-MM-dd), sorted by date and time: {"data":[{"rq","sj","cybm","zrr","nr","bz",...}]}
		s.route("apps/oa/mzaphz", r -> {
			List<JsonObject> week = new ArrayList<JsonObject>();
			for (JsonElement e : s.table("yzgzap")) {
				String rq = StubServer.str(e.getAsJsonObject(), "rq");
				if (rq.compareTo(r.param("startDate")) >= 0 && rq.compareTo(r.param("endDate")) <= 0) {
					week.add(e.getAsJsonObject());
				}
			}
			week.sort(Comparator.comparing((JsonObject o) -> StubServer.str(o, "rq") + StubServer.str(o, "sj")));
			JsonArray rows = new JsonArray();
			week.forEach(rows::add);
			return StubServer.wrap("data", rows);
		});
	}
}
