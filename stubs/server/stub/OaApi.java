/*
 * Server replacement, endpoints of the 办公中心 module.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class OaApi {
	static void register(final StubServer s) {
		// with pageNo: {"data":<page of documents>} by type and process; without: 移动办公 {"code":200,"data":[{name,url,detailUrl}]}
		s.route("apps/oa/listModule", r -> {
			if (r.param("pageNo").isEmpty()) {
				return StubServer.ok(s.table("oa_modules"));
			}
			return docs(s, r, r.param("type"), r.param("process"), "");
		});
		// 最新待办: the user's to-dos of every module
		s.route("apps/office/list", r -> docs(s, r, "", r.param("process"), ""));
		// 文档查询: type is a module type or a process code; key in the title
		s.route("apps/office/query", r -> docs(s, r, r.param("type"), "", r.param("key")));
		// {"data":"<content>"} of the document named by the posted param map
		s.route("apps/oa/detail", r -> {
			JsonObject doc = s.row("oa_docs", "id", r.param("id"));
			return doc == null || !visible(doc, r) ? null : StubServer.wrap("data", StubServer.str(doc, "content"));
		});
		// HTML list of the meetings of date (any token), each linking to its hysapDetail page
		s.route("apps/oa/hysap", r -> {
			StringBuilder html = new StringBuilder("<html><body><h3>" + r.param("date") + " 会议安排</h3>");
			for (JsonElement e : s.table("oa_meetings")) {
				JsonObject m = e.getAsJsonObject();
				if (StubServer.str(m, "date").equals(r.param("date"))) {
					html.append("<p><a href=\"hysapDetail?id=").append(StubServer.str(m, "id")).append("\">")
							.append(StubServer.str(m, "time")).append(" ").append(StubServer.str(m, "title")).append("</a></p>");
				}
			}
			return html.append("</body></html>").toString();
		});
		s.route("apps/oa/hysapDetail", r -> {
			JsonObject m = s.row("oa_meetings", "id", r.param("id"));
			return m == null ? null : "<html><body><h3>" + StubServer.str(m, "title") + "</h3><p>" + StubServer.str(m, "date") + " "
					+ StubServer.str(m, "time") + "</p><p>地点：" + StubServer.str(m, "place") + "</p></body></html>";
		});
		// the page of a 移动办公 module for the user its userId (userIdDes) names
		s.route("apps/oa/ydoaPage", r -> {
			JsonObject m = s.row("oa_modules", "code", r.param("m"));
			JsonObject u = s.row("users", "userIdDes", r.param("userId"));
			return m == null || u == null ? null : "<html><body><h3>" + StubServer.str(m, "name") + "</h3><p>" + StubServer.str(u, "userName") + "</p></body></html>";
		});
		s.route("apps/office/rcap", r -> ScheduleApi.events(s, r, "oa_rcap"));
	}

	/** Public documents, and those of the requesting user. */
	private static boolean visible(JsonObject doc, StubServer.Request r) {
		String owner = StubServer.str(doc, "userId");
		return owner.isEmpty() || r.user() != null && owner.equals(StubServer.str(r.user(), "userId"));
	}

	/** {"data":<page>} of the visible documents of type (module or process code), process ("all": any) and key, newest first. */
	private static JsonObject docs(StubServer s, StubServer.Request r, String type, String process, String key) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : s.table("oa_docs")) {
			JsonObject d = e.getAsJsonObject();
			String p = StubServer.str(d, "process");
			if (visible(d, r) && (type.isEmpty() || type.equals(StubServer.str(d, "type")) || type.equals(p))
					&& (process.isEmpty() || "all".equals(process) || process.equals(p)) && StubServer.str(d, "title").contains(key)) {
				found.add(d);
			}
		}
		found.sort((a, b) -> StubServer.str(b, "time").compareTo(StubServer.str(a, "time")));
		JsonArray rows = new JsonArray();
		for (JsonObject d : found) {
			JsonObject row = new JsonObject();
			for (String k : new String[] { "title", "typeName", "sender", "time" }) {
				row.addProperty(k, StubServer.str(d, k));
			}
			row.add("param", StubServer.wrap("id", StubServer.str(d, "id")));
			rows.add(row);
		}
		return StubServer.wrap("data", StubServer.page(rows, r.pageNo(), 10));
	}
}
