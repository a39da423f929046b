/*
 * Checks that the home screen starts the CheckUpdata service, and that this service asks the
 * server on a thread of its own and logs each answer under the tag "CheckUpdata". While
 * UserSession.appExiting is set, the service stops after one round; otherwise it keeps repeating.
 * startCheck zeroes delaySeconds so that rounds follow each other at once. answers() counts the
 * log lines with that tag, which is how the test counts rounds.
 */
package com.pelrazo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pelrazo.BackendTestBase;
import com.pelrazo.ui.MainActivity;
import com.pelrazo.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

public class CheckUpdataTest extends BackendTestBase {

	/** Starts the check the home screen started, with no delay between its rounds; returns it. */
	private CheckUpdata startCheck(Intent started) {
		ServiceController<CheckUpdata> controller = Robolectric.buildService(CheckUpdata.class, started);
		// Set on the instance before create(), so the zero delay is already in place when the
		// service starts its rounds.
		controller.get().delaySeconds = 0;
		return controller.create().get();
	}

	private static int answers() {
		return ShadowLog.getLogsForTag("CheckUpdata").size();
	}

	@Test
	public void homeStartsTheCheckThatAsksOffTheUiThreadAndRepeatsUntilTheAppExits() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		signIn(app, "查版本", "广州");
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(CheckUpdata.class.getName(), started.getComponent().getClassName());

		// With appExiting set, the first service should answer once and then stop.
		UserSession.appExiting = true;
		try {
			CheckUpdata quiet = startCheck(started);
			waitFor("one answer", () -> answers() == 1);
			// The pause leaves time for a second round, had one been scheduled; the count of one
			// below shows that none ran.
			Thread.sleep(300);
			// Quitting the looper ends the service's thread, so it cannot add log lines to the
			// counts taken later.
			quiet.handler.getLooper().quit();
			assertEquals(1, answers());
			assertTrue(ShadowLog.getLogsForTag("CheckUpdata").get(0).msg.contains("\"flag\":1"));
		} finally {
			// The flag is static, so it is reset in finally to keep it from carrying into the
			// second service and into other tests.
			UserSession.appExiting = false;
		}
		CheckUpdata check = startCheck(started);
		// The count already holds the quiet service's one answer, so reaching 3 means this service
		// ran at least two rounds.
		waitFor("two more rounds", () -> answers() >= 3);
		check.handler.getLooper().quit();
		// The handler does not run on the main looper, so the requests are made off the UI thread.
		assertNotSame(Looper.getMainLooper(), check.handler.getLooper());
	}
}
