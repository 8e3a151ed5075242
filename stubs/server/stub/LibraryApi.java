/*
 * Server replacement, endpoints of the 图书馆 module.
 */
package stub;

public class LibraryApi {
	static void register(final StubServer s) {
	}
}
