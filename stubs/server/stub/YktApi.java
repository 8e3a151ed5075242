/*
 * Server replacement, endpoints of the 校园卡 module.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class YktApi {
	static void register(final StubServer s) {
		// {"code":200,"data":{cardNo,money}}: the requesting user's card
		s.route("apps/ykt/info", r -> {
			JsonObject card = card(s, r, null);
			if (card == null) {
				JsonObject o = StubServer.wrap("msg", "未查到校园卡");
				o.addProperty("code", 500);
				return o;
			}
			JsonObject data = new JsonObject();
			data.addProperty("cardNo", StubServer.str(card, "cardNo"));
			data.addProperty("money", StubServer.str(card, "money"));
			return StubServer.ok(data);
		});
		// {"code":200,"data":"<html>"}: the records of card cardNo (the user's own) in month yyyy-MM
		s.route("apps/ykt/list", r -> {
			StringBuilder html = new StringBuilder();
			if (card(s, r, r.param("cardNo")) != null) {
				for (JsonElement e : s.table("ykt_records")) {
					JsonObject row = e.getAsJsonObject();
					if (r.param("cardNo").equals(StubServer.str(row, "cardNo")) && StubServer.str(row, "time").startsWith(r.param("month") + "-")) {
						html.append("<p>").append(StubServer.str(row, "time")).append(" ").append(StubServer.str(row, "place")).append(" ").append(StubServer.str(row, "money")).append("元</p>");
					}
				}
			}
			return StubServer.ok(html.length() > 0 ? html.toString() : "<p>本月暂无消费记录</p>");
		});
	}

	/** The requesting user's card (the one numbered cardNo when given), or null. */
	private static JsonObject card(StubServer s, StubServer.Request r, String cardNo) {
		JsonObject user = r.user();
		for (JsonElement e : s.table("ykt_cards")) {
			JsonObject card = e.getAsJsonObject();
			if (user != null && StubServer.str(user, "userId").equals(StubServer.str(card, "userId")) && (cardNo == null || cardNo.equals(StubServer.str(card, "cardNo")))) {
				return card;
			}
		}
		return null;
	}
}
