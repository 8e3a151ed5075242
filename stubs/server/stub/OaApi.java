/*
 * Server replacement, endpoints of the 办公中心 module.
 */
package stub;

public class OaApi {
	static void register(final StubServer s) {
	}
}
