/*
 * Server replacement, endpoints of the 校园风光 module.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class XyfgApi {
	static void register(final StubServer s) {
		// {"code":200,"data":[{id,name,image}]}: the categories
		s.route("apps/xyfg/getTypeList", r -> StubServer.ok(s.table("xyfg_types")));
		// {"code":200,"data":[{id,name,image}]}: the images of category idType
		s.route("apps/xyfg/getImageList", r -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : s.table("xyfg_images")) {
				if (r.param("idType").equals(StubServer.str(e.getAsJsonObject(), "idType"))) {
					list.add(e);
				}
			}
			return StubServer.ok(list);
		});
	}
}
