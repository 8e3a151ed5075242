/*
 * Server replacement, endpoints of the 课表查询 module.
 */
package stub;

public class KbcxApi {
	static void register(final StubServer s) {
	}
}
