/*
 * Server replacement, endpoints of the 教学公告 module.
 */
package stub;

public class JxggApi {
	static void register(final StubServer s) {
	}
}
