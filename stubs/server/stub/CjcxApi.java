/*
 * Server replacement, endpoints of the 成绩查询 module.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.function.Predicate;

public class CjcxApi {
	static void register(final StubServer s) {
		// {"code":200,"data":[{xndm,xnmc,xqdm,xqmc}]}, newest term first
		s.route("apps/xsjbxx/listXnxqs", r -> StubServer.ok(s.table("xnxq")));
		// colleges {id,yxdm,yxmc}: xg's picker reads id, cjcx's yxdm
		s.route("apps/zsscx/getyx", r -> StubServer.ok(s.table("yx")));
		s.route("apps/xsjbxx/listNjs", r -> StubServer.ok(s.table("nj")));
		// majors of college dwdm that have a class in grade njdm
		s.route("apps/xsjbxx/listZys", r -> StubServer.ok(filter(s.table("zy"), z -> is(z, "yxdm", r.param("dwdm"))
				&& !filter(s.table("bj"), b -> is(b, "zydm", StubServer.str(z, "zydm")) && is(b, "njdm", r.param("njdm"))).isEmpty())));
		// the app encodes zydm itself before the form encoding, so it is decoded once more
		s.route("apps/xsjbxx/listBjs", r -> {
			String zydm = URLDecoder.decode(r.param("zydm"), "UTF-8");
			return StubServer.ok(filter(s.table("bj"), b -> is(b, "yxdm", r.param("dwdm")) && is(b, "njdm", r.param("njdm")) && is(b, "zydm", zydm)));
		});
		// {"code":200,"data":{"list":[{xh,xm,kcmc,xf,cj}],"totalPages":n}}, 5 a page: a student's own grades,
		// a teacher's by class (bjdm) and student no. or name (xh); term by xndm and "0"+xqdm
		s.route("apps/cjcxjt/scoreQuery", r -> {
			JsonObject user = r.user();
			boolean teacher = user != null && "teacher".equals(StubServer.str(user, "role"));
			JsonArray rows = filter(s.table("cj"), c -> {
				JsonObject t = s.row("xnxq", "id", StubServer.str(c, "xqid"));
				boolean term = t != null && is(t, "xndm", r.param("xndm")) && ("0" + StubServer.str(t, "xqdm")).equals(r.param("xqdm"));
				if (!teacher) {
					return term && user != null && is(c, "xh", StubServer.str(user, "userId"));
				}
				String xh = r.param("xh");
				return term && is(c, "bjdm", r.param("bjdm")) && (xh.isEmpty() || xh.equals(StubServer.str(c, "xh")) || StubServer.str(c, "xm").contains(xh));
			});
			return StubServer.ok(StubServer.page(rows, r.pageNo(), 5));
		});
		// {"code":200,"data":[{xueqiId,xueqiName}]}: the terms in which userId has grades
		s.route("apps/cjcx/listXueqi", r -> {
			JsonArray terms = new JsonArray();
			for (JsonElement e : s.table("xnxq")) {
				JsonObject t = e.getAsJsonObject();
				if (!filter(s.table("cj"), c -> is(c, "xqid", StubServer.str(t, "id")) && StubServer.str(c, "xh").equals(r.param("userId"))).isEmpty()) {
					JsonObject o = new JsonObject();
					o.addProperty("xueqiId", StubServer.str(t, "id"));
					o.addProperty("xueqiName", StubServer.str(t, "xnmc") + StubServer.str(t, "xqmc"));
					terms.add(o);
				}
			}
			return StubServer.ok(terms);
		});
		// the asking student's grades of term xqid, in the shape of scoreQuery
		s.route("apps/cjcx/listCj", r -> {
			JsonObject user = r.user();
			String xh = user == null ? "" : StubServer.str(user, "userId");
			return StubServer.ok(StubServer.page(filter(s.table("cj"), c -> is(c, "xqid", r.param("xqid")) && StubServer.str(c, "xh").equals(xh)), r.pageNo(), 50));
		});
	}

	/** value empty: no filter */
	static boolean is(JsonObject row, String key, String value) {
		return value.isEmpty() || value.equals(StubServer.str(row, key));
	}

	static JsonArray filter(JsonArray rows, Predicate<JsonObject> p) {
		JsonArray out = new JsonArray();
		for (JsonElement e : rows) {
			if (p.test(e.getAsJsonObject())) {
				out.add(e);
			}
		}
		return out;
	}
}
