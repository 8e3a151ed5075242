/*
 * Server replacement, endpoints of the 学校新闻 module.
 */
package stub;

import com.google.gson.JsonObject;

public class NewsApi {
	static void register(final StubServer s) {
		// {"data":{"list":[{id,name,publishTime,image,url}],"totalPages":n}}, 20 a page, newest first
		s.route("apps/xxxw/list", r -> StubServer.wrap("data", StubServer.page(StubServer.newest(s.table("news"), "publishTime"), r.pageNo(), 20)));
		// the page a relative news url names: built from the news row
		s.route("apps/xxxw/view", r -> {
			JsonObject n = s.row("news", "id", r.param("id"));
			return n == null ? null : "<html><body><h3>" + StubServer.str(n, "name") + "</h3><p>" + StubServer.str(n, "publishTime")
					+ "</p>" + StubServer.str(n, "content") + "</body></html>";
		});
	}
}
