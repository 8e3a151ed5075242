/*
 * Server replacement, endpoints of the 奖惩信息 module.
 */
package stub;

public class JcxxApi {
	static void register(final StubServer s) {
	}
}
