/*
 * Server replacement, endpoints of the 校历 module.
 */
package stub;

public class XyrlApi {
	static void register(final StubServer s) {
	}
}
