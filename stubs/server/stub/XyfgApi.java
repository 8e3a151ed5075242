/*
 * Server replacement, endpoints of the 校园风光 module.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class XyfgApi {
	static void register(final StubServer s) {
		// {"code":200,"data":[{id,name,image}]}: the categories
		s.route("apps/xyfg/getTypeList", r -> data(s.table("xyfg_types")));
		// {"code":200,"data":[{id,name,image}]}: the images of category idType
		s.route("apps/xyfg/getImageList", r -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : s.table("xyfg_images")) {
				if (r.param("idType").equals(StubServer.str(e.getAsJsonObject(), "idType"))) {
					list.add(e);
				}
			}
			return data(list);
		});
		// a 48x48 PNG of one colour (the rows' image paths name it: ?color=RRGGBB)
		s.route("apps/xyfg/image", r -> png(Integer.parseInt(r.param("color"), 16)));
	}

	static Object data(JsonArray list) {
		JsonObject o = StubServer.wrap("data", list);
		o.addProperty("code", 200);
		return o;
	}

	static byte[] png(int rgb) throws Exception {
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(pixels);
		for (int y = 0; y < 48; y++) {
			z.write(0);
			for (int x = 0; x < 48; x++) {
				z.write(new byte[] { (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb });
			}
		}
		z.close();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(png);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, 48, 0, 0, 0, 48, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", pixels.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws Exception {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		out.writeInt(data.length);
		out.writeBytes(type);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}
}
