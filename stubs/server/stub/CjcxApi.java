/*
 * Server replacement, endpoints of the 成绩查询 module.
 */
package stub;

public class CjcxApi {
	static void register(final StubServer s) {
	}
}
