/*
 * Server replacement, endpoints of the 学工宿舍 module.
 */
package stub;

import static stub.CjcxApi.filter;
import static stub.CjcxApi.is;
import static stub.StubServer.newest;
import static stub.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class XgApi {
	private static final String[] LX = { "", "住宿申请", "调宿申请", "退宿申请" };

	static void register(final StubServer s) {
		// majors {id,zymc} of a college and classes {bjid,bjmc} of a major, taken from the students
		s.route("apps/zsscx/hqzy", r -> StubServer.ok(distinct(s.table("xsxx"), "yxid", r.param("yxid"), "zyid", "zy", "id", "zymc")));
		s.route("apps/zsscx/bjlb", r -> StubServer.ok(distinct(s.table("xsxx"), "zyid", r.param("zyid"), "bjid", "bj", "bjid", "bjmc")));
		// rooms {id,name} of a building
		s.route("apps/zxzssgl/fjList", r -> StubServer.ok(filter(s.table("zsfj"), o -> is(o, "ssl", r.param("ssl")))));
		// residents by name, class, building and room, 5 a page: {"data":{"list":[{xm,xh,xb,yx,zy,bj,ssl,fjh,cwh}],"totalPages":n}}
		s.route("apps/zsscx/xscx", r -> StubServer.wrap("data", StubServer.page(filter(s.table("xsxx"), o -> !str(o, "sslid").isEmpty()
				&& str(o, "xm").contains(r.param("xm")) && is(o, "bjid", r.param("bjId")) && is(o, "sslid", r.param("ldId"))
				&& is(o, "fjid", r.param("fjhId"))), r.pageNo(), 5)));
		// students whose name or number holds key, 5 a page: {"data":{"list":[{xm,xh,xb,nj,yx,zy,bj,bzr,bzrdh,xslb}],"totalPages":n}}
		StubServer.Api students = r -> StubServer.wrap("data", StubServer.page(filter(s.table("xsxx"),
				o -> str(o, "xm").contains(r.param("key")) || str(o, "xh").contains(r.param("key"))), r.pageNo(), 5));
		s.route("apps/xsjbxx/listXsxxs", students);
		s.route("apps/zxzssgl/student", students);
		// the asking student's applications, newest first: {"code":200,"data":[{id,lx,sqrq,shzt,lmlb}]}
		s.route("apps/zxzssgl/mySubmit", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return result(401, false, "请先登录");
			}
			JsonArray all = filter(s.table("zssq"), o -> is(o, "xh", str(user, "userId")));
			JsonArray mine = new JsonArray();
			for (int i = all.size() - 1; i >= 0; i--) {
				mine.add(all.get(i));
			}
			return StubServer.ok(mine);
		});
		// stores an application ("data":true); a second pending one of the same kind is refused with msg
		s.route("apps/zxzssgl/submit", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return result(401, false, "请先登录");
			}
			String lmlb = r.param("lmlb");
			String lx = LX[Integer.parseInt(lmlb)];
			if (filter(s.table("zssq"), o -> is(o, "xh", str(user, "userId")) && is(o, "lmlb", lmlb) && is(o, "shzt", "待审核")).size() > 0) {
				return result(200, false, "您已有待审核的" + lx);
			}
			JsonObject row = new JsonObject();
			row.addProperty("id", "sq" + (s.table("zssq").size() + 1));
			row.addProperty("xh", str(user, "userId"));
			row.addProperty("lmlb", lmlb);
			row.addProperty("lx", lx);
			row.addProperty("sqrq", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			row.addProperty("shzt", "待审核");
			row.addProperty("sqly", r.param("sqly"));
			row.addProperty("tzyy", r.param("tzyy"));
			s.table("zssq").add(row);
			return result(200, true, "提交成功");
		});
		// reasons for changing rooms {id,name}
		s.route("apps/zxzssgl/tzyy", r -> StubServer.ok(s.table("tzyy")));
		// the app posts (with uid): the review steps {"code":200,"data":[{shjg,shhj,shz,shsj,shyj}]};
		// the web view gets (no uid): an HTML page of the application and its steps
		s.route("apps/zxzssgl/mySubmitDetail", r -> {
			JsonObject sq = s.row("zssq", "id", r.param("id"));
			JsonArray steps = filter(s.table("zssh"), o -> is(o, "sqid", r.param("id")));
			if (r.params.containsKey("uid")) {
				return sq == null ? result(404, false, "申请不存在") : StubServer.ok(steps);
			}
			if (sq == null) {
				return "<html><body>申请不存在</body></html>";
			}
			StringBuilder h = new StringBuilder("<html><body><h3>" + str(sq, "lx") + "</h3><p>申请日期：" + str(sq, "sqrq")
					+ "</p><p>审核状态：" + str(sq, "shzt") + "</p><p>申请理由：" + str(sq, "sqly") + "</p>");
			if (!str(sq, "tzyy").isEmpty()) {
				h.append("<p>调宿原因：");
				for (String id : str(sq, "tzyy").split(",")) {
					h.append(str(s.row("tzyy", "id", id), "name")).append(' ');
				}
				h.append("</p>");
			}
			for (JsonElement e : steps) {
				JsonObject o = e.getAsJsonObject();
				h.append("<p>").append(str(o, "shhj")).append("：").append(str(o, "shjg")).append("，").append(str(o, "shz")).append(' ')
						.append(str(o, "shsj")).append(' ').append(str(o, "shyj")).append("</p>");
			}
			return h.append(steps.size() == 0 ? "<p>暂无审核记录</p>" : "").append("</body></html>").toString();
		});
		// per building for a month: rooms, free beds and beds taken by students living there by then
		// {"code":200,"data":[{ssl,sss,kzrs,yzrs}]}
		s.route("apps/zxzssgltj/zsrytongji", r -> {
			JsonArray out = new JsonArray();
			for (JsonElement b : s.table("ssl")) {
				String id = str(b.getAsJsonObject(), "id");
				JsonArray rooms = filter(s.table("zsfj"), o -> is(o, "ssl", id));
				int beds = 0;
				for (JsonElement f : rooms) {
					beds += Integer.parseInt(str(f.getAsJsonObject(), "cws"));
				}
				int taken = filter(s.table("xsxx"), o -> is(o, "sslid", id) && str(o, "rzsj").compareTo(r.param("month")) <= 0).size();
				if (rooms.size() > 0) {
					JsonObject row = new JsonObject();
					row.addProperty("ssl", str(b.getAsJsonObject(), "name"));
					row.addProperty("sss", String.valueOf(rooms.size()));
					row.addProperty("kzrs", String.valueOf(beds - taken));
					row.addProperty("yzrs", String.valueOf(taken));
					out.add(row);
				}
			}
			return StubServer.ok(out);
		});
		// per building of the applicants: applications of kind lmlb made in the month {"code":200,"data":[{sslmc,rs}]}
		s.route("apps/zxzssgltj/tongji", r -> {
			Map<String, Integer> count = new LinkedHashMap<String, Integer>();
			for (JsonElement e : filter(s.table("zssq"), o -> is(o, "lmlb", r.param("lmlb")) && str(o, "sqrq").startsWith(r.param("month")))) {
				String ssl = str(s.row("ssl", "id", str(s.row("xsxx", "xh", str(e.getAsJsonObject(), "xh")), "sslid")), "name");
				count.put(ssl, count.containsKey(ssl) ? count.get(ssl) + 1 : 1);
			}
			JsonArray out = new JsonArray();
			for (Map.Entry<String, Integer> c : count.entrySet()) {
				JsonObject row = new JsonObject();
				row.addProperty("sslmc", c.getKey());
				row.addProperty("rs", String.valueOf(c.getValue()));
				out.add(row);
			}
			return StubServer.ok(out);
		});
		// the term's weeks {"code":200,"data":[{id,name}]}
		s.route("apps/sswsdftj/week", r -> StubServer.ok(pick(s.table("wsjc_zc"), "id", "id", "name", "name")));
		// room scores of building sslId: on day key, or averaged over week key or kssj..jssj (type month);
		// {"code":200,"data":{"data":[{fjh,pjf,kfyx}],"week":[start of each week, only for type week]}}
		s.route("apps/sswsdftj/tj", r -> {
			String from = r.param("key"), to = r.param("key");
			if ("week".equals(r.param("type"))) {
				String start = str(s.row("wsjc_zc", "id", r.param("key")), "ksrq");
				from = start.isEmpty() ? "-" : start;
				to = start.isEmpty() ? "-" : LocalDate.parse(start).plusDays(6).toString();
			} else if ("month".equals(r.param("type"))) {
				from = r.param("kssj");
				to = r.param("jssj");
			}
			JsonArray rows = new JsonArray();
			for (JsonElement f : filter(s.table("zsfj"), o -> str(o, "ssl").equals(r.param("sslId")))) {
				String fjid = str(f.getAsJsonObject(), "id"), a = from, b = to;
				JsonArray df = filter(s.table("wsjc_df"), o -> is(o, "fjid", fjid) && str(o, "rq").compareTo(a) >= 0 && str(o, "rq").compareTo(b) <= 0);
				double sum = 0;
				for (JsonElement e : df) {
					sum += Double.parseDouble(str(e.getAsJsonObject(), "fs"));
				}
				if (df.size() > 0) {
					JsonObject row = new JsonObject();
					row.addProperty("fjh", str(f.getAsJsonObject(), "name"));
					row.addProperty("pjf", "day".equals(r.param("type")) ? str(df.get(0).getAsJsonObject(), "fs") : String.format("%.1f", sum / df.size()));
					row.addProperty("kfyx", "day".equals(r.param("type")) ? str(df.get(0).getAsJsonObject(), "kfyx") : "");
					rows.add(row);
				}
			}
			JsonObject data = StubServer.wrap("data", rows);
			if ("week".equals(r.param("type"))) {
				data.add("week", pick(s.table("wsjc_zc"), "ksrq", null));
			}
			return StubServer.ok(data);
		});
		// deduction reasons {"code":200,"data":[{id,name}]}
		s.route("apps/sswzdf/kf", r -> StubServer.ok(s.table("wsjc_kf")));
		// violations, newest first, by a key in name, number, room, class or kind, 10 a page:
		// {"code":200,"data":{"list":[{id,room,name,className,msg}],"totalPages":n}}
		s.route("apps/sswzdj/list", r -> {
			JsonArray rows = new JsonArray();
			for (JsonElement e : newest(s.table("sswz"), "rq")) {
				JsonObject o = violation(s, e.getAsJsonObject());
				if ((str(o, "name") + str(o, "xh") + str(o, "room") + str(o, "className") + str(o, "wjlb")).contains(r.param("key"))) {
					rows.add(o);
				}
			}
			return StubServer.ok(StubServer.page(pick(rows, "id", "id", "room", "room", "name", "name", "className", "className", "msg", "wjlb"), r.pageNo(), 10));
		});
		// one violation {"code":200,"data":{room,name,className,rq,wjlb,bz}}
		s.route("apps/sswzdj/detail", r -> {
			JsonObject o = s.row("sswz", "id", r.param("id"));
			return o == null ? result(404, false, "记录不存在") : StubServer.ok(violation(s, o));
		});
		// the asking student's violations, newest first, 20 a page {"code":200,"data":{"list":[{id,rq,wjlb}],"totalPages":n}}
		s.route("apps/sswzdj/myList", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return result(401, false, "请先登录");
			}
			JsonArray mine = filter(newest(s.table("sswz"), "rq"), o -> is(o, "xh", str(user, "userId")));
			return StubServer.ok(StubServer.page(pick(mine, "id", "id", "rq", "rq", "wjlb", "wjlb"), r.pageNo(), 20));
		});
		// hygiene scores of the asking student's room, newest first, 20 a page {"data":{"list":[{id,fs,rq}],"totalPages":n}}
		s.route("apps/sswzdf/myRecord", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return result(401, false, "请先登录");
			}
			String fjid = str(s.row("xsxx", "xh", str(user, "userId")), "fjid");
			JsonArray mine = filter(newest(s.table("wsjc_df"), "rq"), o -> !fjid.isEmpty() && is(o, "fjid", fjid));
			return StubServer.wrap("data", StubServer.page(pick(mine, "id", "id", "fs", "fs", "rq", "rq"), r.pageNo(), 20));
		});
		// residents, 20 a page {"data":{"list":[{id,name,room,time}],"totalPages":n}}
		s.route("apps/zssdjgl/list", r -> {
			JsonArray rows = new JsonArray();
			for (JsonElement e : filter(s.table("xsxx"), o -> !str(o, "fjid").isEmpty())) {
				JsonObject o = e.getAsJsonObject(), p = new JsonObject();
				p.addProperty("id", str(o, "xh"));
				p.addProperty("name", str(o, "xm"));
				p.addProperty("room", str(o, "ssl") + str(o, "fjh"));
				p.addProperty("time", str(o, "rzsj"));
				rows.add(p);
			}
			return StubServer.wrap("data", StubServer.page(rows, r.pageNo(), 20));
		});
	}

	/** a violation row {id,xh,rq,wjlb,bz} with the student's name, class and room */
	private static JsonObject violation(StubServer s, JsonObject v) {
		JsonObject o = v.deepCopy(), xs = s.row("xsxx", "xh", str(v, "xh"));
		o.addProperty("name", str(xs, "xm"));
		o.addProperty("className", str(xs, "bj"));
		o.addProperty("room", str(xs, "ssl") + str(xs, "fjh"));
		return o;
	}

	/** each row as {out: row[in], ...} for the pairs (out, in) given; a single key with no out gives its values */
	private static JsonArray pick(JsonArray rows, String... pairs) {
		JsonArray out = new JsonArray();
		for (JsonElement e : rows) {
			if (pairs[1] == null) {
				out.add(str(e.getAsJsonObject(), pairs[0]));
				continue;
			}
			JsonObject o = new JsonObject();
			for (int i = 0; i < pairs.length; i += 2) {
				o.addProperty(pairs[i], str(e.getAsJsonObject(), pairs[i + 1]));
			}
			out.add(o);
		}
		return out;
	}

	/** the distinct (id, name) pairs of the rows whose key matches value, as {idOut, nameOut} */
	private static JsonArray distinct(JsonArray rows, String key, String value, String id, String name, String idOut, String nameOut) {
		Map<String, String> seen = new LinkedHashMap<String, String>();
		for (JsonElement e : filter(rows, o -> is(o, key, value))) {
			seen.put(str(e.getAsJsonObject(), id), str(e.getAsJsonObject(), name));
		}
		JsonArray out = new JsonArray();
		for (Map.Entry<String, String> e : seen.entrySet()) {
			JsonObject o = new JsonObject();
			o.addProperty(idOut, e.getKey());
			o.addProperty(nameOut, e.getValue());
			out.add(o);
		}
		return out;
	}

	private static JsonObject result(int code, boolean data, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("data", data);
		o.addProperty("msg", msg);
		return o;
	}
}
