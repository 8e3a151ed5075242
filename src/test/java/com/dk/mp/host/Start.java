package com.dk.mp.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app under Robolectric with the server replacement and prints the screen,
 * then runs the steps of -Dtaps="step;step;..." printing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		Driver d = Driver.start();
		System.out.println(d.screenText());
		String taps = System.getProperty("taps", "");
		for (String step : taps.split(";")) {
			if (!step.trim().isEmpty()) {
				System.out.println("> " + step.trim());
				d.step(step.trim());
				System.out.println(d.screenText());
			}
		}
	}
}
