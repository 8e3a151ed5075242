/*
 * Server replacement, endpoints of the 校园风光 module.
 */
package stub;

public class XyfgApi {
	static void register(final StubServer s) {
	}
}
