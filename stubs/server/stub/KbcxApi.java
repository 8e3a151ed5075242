/*
 * Server replacement, endpoints of the 课表查询 module.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class KbcxApi {
	static void register(final StubServer s) {
		// {"data":{"list":[{teacher,teacherId,yx}],"currentPage":n,"totalPages":n}}, 9 a page, name or college containing key
		s.route("apps/kcb/teachers", r -> StubServer.wrap("data", StubServer.page(CjcxApi.filter(s.table("teachers"),
				t -> StubServer.str(t, "teacher").contains(r.param("key")) || StubServer.str(t, "yx").contains(r.param("key"))), r.pageNo(), 9)));
		// {"data":[{xqid,xqmc}]}, the current (latest) term first
		s.route("apps/kcb/years", r -> {
			JsonArray years = new JsonArray();
			for (JsonElement e : StubServer.newest(s.table("xnxq"), "id")) {
				JsonObject o = new JsonObject();
				o.addProperty("xqid", StubServer.str(e.getAsJsonObject(), "id"));
				o.addProperty("xqmc", StubServer.str(e.getAsJsonObject(), "xnmc") + StubServer.str(e.getAsJsonObject(), "xqmc"));
				years.add(o);
			}
			return StubServer.wrap("data", years);
		});
		s.route("apps/kcb/courseByteacher", r -> days(s, r.param("year"), "teacherId", r.param("teacherId")));
		s.route("apps/kcb/courseByBj", r -> days(s, r.param("year"), "bjdm", r.param("classId")));
		// {"data":[{bjdm,bjmc,fdyid}]}: the classes of the asking counsellor
		s.route("apps/bjkcb/fdyList", r -> {
			JsonObject user = r.user();
			String uid = user == null ? "" : StubServer.str(user, "userId");
			return StubServer.wrap("data", CjcxApi.filter(s.table("bj"), b -> StubServer.str(b, "fdyid").equals(uid)));
		});
	}

	/** {"data":[{"zj":"1".."7","list":[{jc,skdd,kcmc,zc}]}]}: Monday to Friday, weekend days with lessons; [] with no lesson */
	static JsonObject days(StubServer s, String year, String key, String value) {
		JsonArray lessons = CjcxApi.filter(s.table("kcb"), k -> StubServer.str(k, "xqid").equals(year) && StubServer.str(k, key).equals(value));
		JsonArray days = new JsonArray();
		for (int zj = 1; zj <= 7 && lessons.size() > 0; zj++) {
			String day = String.valueOf(zj);
			JsonArray list = CjcxApi.filter(lessons, k -> StubServer.str(k, "zj").equals(day));
			if (zj <= 5 || list.size() > 0) {
				JsonObject o = new JsonObject();
				o.addProperty("zj", day);
				o.add("list", list);
				days.add(o);
			}
		}
		return StubServer.wrap("data", days);
	}
}
