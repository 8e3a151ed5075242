/*
 * Server replacement, endpoints of the 日程安排 module.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ScheduleApi {
	static void register(final StubServer s) {
		s.route("apps/oa/getSchedule", r -> events(s, r, "schedule"));
	}

	/** {"data":[{id,title,content,location,time_start,time_end}]}: the user's events of table overlapping startDate-endDate. */
	static JsonObject events(StubServer s, StubServer.Request r, String table) {
		JsonArray list = new JsonArray();
		String from = day(r.param("startDate")), to = day(r.param("endDate"));
		for (JsonElement e : s.table(table)) {
			JsonObject ev = e.getAsJsonObject().deepCopy();
			if (r.user() != null && StubServer.str(ev, "userId").equals(StubServer.str(r.user(), "userId"))
					&& day(StubServer.str(ev, "time_start")).compareTo(to) <= 0 && day(StubServer.str(ev, "time_end")).compareTo(from) >= 0) {
				ev.remove("userId");
				list.add(ev);
			}
		}
		return StubServer.wrap("data", list);
	}

	/** "yyyy-M-d[ ...]" as "yyyy-MM-dd". */
	static String day(String date) {
		String[] p = date.split(" ")[0].split("-");
		return String.format("%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
	}
}
