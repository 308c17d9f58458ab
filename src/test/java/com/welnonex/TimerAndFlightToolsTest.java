/*
 * Checks the stopwatch and the GPS flight screen on Robolectric's clock, which pass advances. The
 * stopwatch tests start, stop, add up across runs, reset, and keep state across a screen rebuild.
 * The flight screen tests set the GPS provider state before setup, then use GpsStatusShadow to
 * send status events to the listener the screen registered and the location shadow to deliver
 * fixes, checking the shown speed, altitude and waiting view; with GPS off, a dialog either opens
 * location settings or closes the screen.
 */
package com.welnonex;

import static com.welnonex.Screens.click;
import static com.welnonex.Screens.fromHome;
import static com.welnonex.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.belbefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Jobs 18 and 19: the stopwatch and the GPS flight instruments. */
@RunWith(RobolectricTestRunner.class)
// The timer reads System.currentTimeMillis(); instrumenting the app's package puts those calls on
// Robolectric's clock, which the main looper advances.
@Config(shadows = GpsStatusShadow.class, instrumentedPackages = "com.welnonex")
public class TimerAndFlightToolsTest {

	/**
	 * Moves the main looper's clock forward by millis and runs every callback due by then, which
	 * also moves the time the instrumented timer reads.
	 */
	private static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void timerStartsStopsAddsUpAndResets() {
		TimerActivity a = fromHome(R.string.menu_timer, TimerActivity.class);
		assertEquals("00:00:00", text(a, R.id.timeLabel));
		click(a, R.id.button1);
		pass(5500); // the label is redrawn every 50 ms
		// 5.5 seconds shows as 00:00:05, so the label drops part seconds rather than rounding.
		assertEquals("00:00:05", text(a, R.id.timeLabel));
		assertEquals("Stop", text(a, R.id.button1));
		click(a, R.id.button1);
		pass(10000);
		// Stopped, the label holds its value through ten seconds.
		assertEquals("00:00:05", text(a, R.id.timeLabel));
		assertEquals("Start", text(a, R.id.button1));
		click(a, R.id.button1);
		pass(62000);
		// Running time adds up across a stop: 5 s before plus 62 s now is 67 s, shown as 00:01:07.
		assertEquals("00:01:07", text(a, R.id.timeLabel));
		// Reset while running also stops the watch: the label stays at zero two seconds later and
		// the button reads Start.
		click(a, R.id.button2);
		assertEquals("00:00:00", text(a, R.id.timeLabel));
		assertEquals("Start", text(a, R.id.button1));
		pass(2000);
		assertEquals("00:00:00", text(a, R.id.timeLabel));
	}

	@Test
	public void timerKeepsRunningOrStoppedWhenTheScreenIsRecreated() {
		// The controller is kept so recreate() can rebuild the screen as a configuration change
		// would.
		ActivityController<TimerActivity> controller = Robolectric.buildActivity(TimerActivity.class).setup();
		click(controller.get(), R.id.button1);
		pass(3500);
		// The first screen's label is kept to show that it stops updating once the screen is
		// rebuilt.
		TextView old = (TextView) controller.get().findViewById(R.id.timeLabel);
		controller.recreate();
		TimerActivity a = controller.get();
		assertEquals("Stop", text(a, R.id.button1));
		pass(2000);
		// 3.5 s before the rebuild plus 2 s after it gives 5.5 s, so elapsed time and the running
		// state carry across.
		assertEquals("00:00:05", text(a, R.id.timeLabel));
		assertEquals("00:00:03", old.getText().toString()); // the old screen no longer ticks

		click(a, R.id.button1);
		controller.recreate();
		a = controller.get();
		assertEquals("Start", text(a, R.id.button1));
		assertEquals("00:00:05", text(a, R.id.timeLabel));
		click(a, R.id.button1);
		pass(2000);
		// Stopped at 5.5 s, rebuilt, then run 2 s more: 7.5 s shows as 00:00:07.
		assertEquals("00:00:07", text(a, R.id.timeLabel));
	}

	/**
	 * The screen is built without setup first, so the provider state is in place before its
	 * start-up reads it.
	 */
	private static ActivityController<FlightToolsActivity> flightTools(boolean gps) {
		ActivityController<FlightToolsActivity> controller = Robolectric.buildActivity(FlightToolsActivity.class);
		LocationManager lm = (LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
		return controller.setup();
	}

	@Test
	public void gpsFixesShowGroundSpeedAndAltitude() {
		ActivityController<FlightToolsActivity> controller = flightTools(true);
		FlightToolsActivity a = controller.get();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		// Shadow.extract returns the GpsStatusShadow registered by @Config, which holds the GPS
		// status listener the screen added.
		GpsStatusShadow gps = Shadow.extract(lm);
		View waiting = a.findViewById(R.id.waiting);
		assertEquals(View.VISIBLE, waiting.getVisibility());

		gps.sendGpsStatus(GpsStatus.GPS_EVENT_FIRST_FIX);
		assertEquals(View.INVISIBLE, waiting.getVisibility());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setSpeed(50f); // 50 m/s = 97.2 knots
		fix.setAltitude(1000); // 1000 m = 3280.8 feet
		shadowOf(lm).simulateLocation(fix);
		// pass(0) runs the posted location delivery so the screen has handled the fix before the
		// asserts.
		pass(0);
		// 50 m/s × 1.9438 = 97.2 knots shown as 97, and 1000 m / 0.3048 = 3280.8 feet shown as
		// 3281.
		assertEquals("97 knots", text(a, R.id.groundspeed));
		assertEquals("3281 feet", text(a, R.id.altitude));

		pass(2000);
		// A network fix has no speed or altitude and is no GPS fix: it changes nothing.
		shadowOf(lm).simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
		pass(0);
		assertEquals("97 knots", text(a, R.id.groundspeed));
		gps.sendGpsStatus(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
		// Two seconds after the last GPS fix, a satellite status event still leaves the waiting
		// view hidden.
		assertEquals(View.INVISIBLE, waiting.getVisibility());
		pass(1500);
		gps.sendGpsStatus(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
		// 3.5 seconds after the last GPS fix the waiting view shows again, since the network fix
		// did not count as a GPS fix.
		assertEquals(View.VISIBLE, waiting.getVisibility());

		controller.pause().stop().destroy();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		gps.sendGpsStatus(GpsStatus.GPS_EVENT_FIRST_FIX);
		// After destroy, a first-fix event no longer hides the waiting view.
		assertEquals(View.VISIBLE, waiting.getVisibility());
	}

	@Test
	public void withGpsOffTheScreenAsksToEnableIt() {
		FlightToolsActivity a = flightTools(false).get();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pass(0);
		// pass(0) lets the dialog's click handling run; the positive button starts the location
		// source settings action.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

		a = flightTools(false).get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		pass(0);
		// A second screen with GPS off shows the same dialog; its negative button finishes the
		// screen.
		assertTrue(a.isFinishing());
	}
}
