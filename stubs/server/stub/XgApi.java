/*
 * Server replacement, endpoints of the 学工宿舍 module.
 */
package stub;

public class XgApi {
	static void register(final StubServer s) {
	}
}
