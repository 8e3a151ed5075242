/*
 * Server replacement, endpoints of the 宿舍变更 module.
 */
package stub;

public class SsbgApi {
	static void register(final StubServer s) {
	}
}
