/*
 * Server replacement, endpoints of the 通知公告 module, and the attachment files that the notice
 * details of tzgg and jxgg link (fjList[].downLoadurl names apps/fj/download?id=).
 */
package stub;

import com.google.gson.JsonObject;

public class TzggApi {
	static void register(final StubServer s) {
		// {"data":{"list":[{id,title,author,publishTime,content,url}],"currentPage":n,"totalPages":n}}, 20 a page
		s.route("apps/notice/getList", r -> StubServer.wrap("data", StubServer.page(s.table("notices"), r.pageNo(), 20)));
		// {"data":{id,title,author,publishTime,content,url,"fjList":[{fjName,downLoadurl}]}}
		s.route("apps/notice/getDetail", r -> StubServer.wrap("data", s.row("notices", "id", r.param("idNotice"))));
		// an attachment's file content
		s.route("apps/fj/download", r -> {
			JsonObject f = s.row("fujian", "id", r.param("id"));
			return f == null ? null : StubServer.str(f, "content");
		});
	}
}
