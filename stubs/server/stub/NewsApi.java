/*
 * Server replacement, endpoints of the 学校新闻 module.
 */
package stub;

public class NewsApi {
	static void register(final StubServer s) {
	}
}
