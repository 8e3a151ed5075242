/*
 * Server replacement, endpoints of the 校历 module.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class XyrlApi {
	static void register(final StubServer s) {
		// {"data":[{id,title,content,location,time_start,time_end}]} in date order
		s.route("apps/xyrl/list", r -> {
			List<JsonElement> rows = new ArrayList<JsonElement>();
			s.table("xyrl").forEach(rows::add);
			rows.sort((a, b) -> StubServer.str(a.getAsJsonObject(), "time_start").compareTo(StubServer.str(b.getAsJsonObject(), "time_start")));
			JsonArray list = new JsonArray();
			rows.forEach(list::add);
			return StubServer.wrap("data", list);
		});
		// {"data":"<notes>"}: the notes of the school calendar, one a paragraph
		s.route("apps/xyrl/bz", r -> {
			StringBuilder bz = new StringBuilder();
			for (JsonElement e : s.table("xyrl_bz")) {
				bz.append("<p>").append(StubServer.str(e.getAsJsonObject(), "content")).append("</p>");
			}
			return StubServer.wrap("data", bz.toString());
		});
	}
}
