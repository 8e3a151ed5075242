/*
 * Server replacement, endpoints of the 教学公告 module (attachment files: TzggApi).
 */
package stub;

public class JxggApi {
	static void register(final StubServer s) {
		// {"data":{"list":[{id,title,subtitle,author,publishTime,content,url}],"currentPage":n,"totalPages":n}}, 20 a page
		s.route("apps/jxgg/getList", r -> StubServer.wrap("data", StubServer.page(s.table("jxgg"), r.pageNo(), 20)));
		// {"data":{id,title,subtitle,author,publishTime,content,url,"fjList":[{fjName,downLoadurl}]}}
		s.route("apps/jxgg/detail", r -> StubServer.wrap("data", s.row("jxgg", "id", r.param("id"))));
	}
}
