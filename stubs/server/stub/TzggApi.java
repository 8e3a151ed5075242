/*
 * Server replacement, endpoints of the 通知公告 module.
 */
package stub;

public class TzggApi {
	static void register(final StubServer s) {
	}
}
