/*
 * Server replacement, endpoints of the 校园卡 module.
 */
package stub;

public class YktApi {
	static void register(final StubServer s) {
	}
}
