/*
 * Server replacement, endpoints of the 日程安排 module.
 */
package stub;

public class ScheduleApi {
	static void register(final StubServer s) {
	}
}
