/*
 * Server replacement, endpoints of the 一周工作安排 module.
 */
package stub;

public class YzgzapApi {
	static void register(final StubServer s) {
	}
}
