/*
 * Checks the launcher screen: its home list of fifteen tools and the screen each row opens, a
 * what's-new dialog shown only on the first start, unit choices and chart points loaded from the
 * "E6B" preferences into the application object at start, and menu items that open settings or
 * return home. TITLES and TOOLS are parallel arrays: index i holds the title of row i and the
 * activity that row must start.
 */
package com.welnonex;

import static com.welnonex.Screens.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.belbefen.R;
import com.zalrilor.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class E6BActivityTest {
	/**
	 * Kept in home-list order and matched to TOOLS by index, so reordering one array without the
	 * other fails the test.
	 */
	private static final int[] TITLES = {R.string.menu_conv, R.string.menu_wind, R.string.menu_headinggswind,
			R.string.menu_coursegswind, R.string.menu_tas, R.string.menu_runway, R.string.menu_fuel, R.string.menu_sdt,
			R.string.menu_densityalt, R.string.menu_rh, R.string.menu_hi, R.string.menu_fueloil, R.string.menu_wtb,
			R.string.menu_timer, R.string.menu_ft};
	private static final Class<?>[] TOOLS = {ConversionsActivity.class, WindActivity.class, HeadingGSWindActivity.class,
			CourseGSWindActivity.class, TrueAirspeedActivity.class, RunwayCrosswindsActivity.class, FuelActivity.class,
			SpeedDistanceTimeActivity.class, DensityAltitudeActivity.class, RelativeHumidityActivity.class,
			HeatIndexActivity.class, FuelOilWeightActivity.class, WeightAndBalanceActivity.class, TimerActivity.class,
			FlightToolsActivity.class};

	/**
	 * Reads the same preferences file the app is expected to use, with mode 0, private to the app.
	 */
	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("E6B", 0);
	}

	@Test
	public void homeListShowsTheFifteenToolsAndOpensEach() {
		E6BActivity home = Robolectric.buildActivity(E6BActivity.class).setup().get();
		// Other tests cast the application to Settings, so this guards that cast.
		assertTrue(home.getApplicationContext() instanceof Settings);
		ListView list = (ListView) home.findViewById(R.id.ListView1);
		assertEquals(15, list.getCount());
		HashSet<Object> titles = new HashSet<Object>();
		for (int i = 0; i < 15; i++) {
			assertEquals(home.getString(TITLES[i]), list.getItemAtPosition(i));
			titles.add(list.getItemAtPosition(i));
			// getNextStartedActivity takes the intent off the queue, so each pass of the loop sees
			// only the intent its own click started.
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			assertEquals(TOOLS[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		// Fifteen entries in the set prove that no title repeats.
		assertEquals(15, titles.size());
	}

	@Test
	public void whatsNewShowsOnTheFirstStartOnly() {
		Robolectric.buildActivity(E6BActivity.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The first start shows the dialog and records version 1 under version_number.
		assertEquals(1, prefs().getInt("version_number", 0));

		// Reset so the dialog from the first start is not mistaken for one from the second.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(E6BActivity.class).setup();
		// The stored version number keeps the second start from showing the dialog again.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void savedUnitsAndChartsAreLoadedAtStart() {
		// commit() writes at once, so the values are stored before the activity starts and reads
		// them.
		prefs().edit().putInt("speed", 2).putInt("distance", 1).putInt("altitude", 2).putBoolean("temperature", false)
				.putInt("volume", 1).putBoolean("weight", false)
				.putString("chartDataPoints", "[[31.0,1000.0],[36.5,1670.0]]")
				.putString("savedChartDataPoints", "[[35.0,1400.0]]").commit();
		Robolectric.buildActivity(E6BActivity.class).setup();
		Settings s = (Settings) RuntimeEnvironment.getApplication();
		assertEquals(2, s.getSpeedUnit());
		assertEquals(1, s.getDistanceUnit());
		assertEquals(2, s.getAltitudeUnit());
		assertFalse(s.getTemperatureUnit());
		assertEquals(1, s.getVolumeUnit());
		assertFalse(s.getWeightUnit());
		assertEquals(Arrays.asList(Arrays.asList(31f, 1000f), Arrays.asList(36.5f, 1670f)), s.getChartDataPoints());
		// Switches the live chart points to the list stored under savedChartDataPoints.
		s.useSavedChartData();
		assertEquals(Arrays.asList(Arrays.asList(35f, 1400f)), s.getChartDataPoints());
	}

	@Test
	public void menuGoesHomeAndToSettings() {
		E6BActivity e6b = Robolectric.buildActivity(E6BActivity.class).setup().get();
		shadowOf(e6b).clickMenuItem(R.id.settings);
		started(e6b, SettingsActivity.class);
		for (int id : new int[] {R.id.home, android.R.id.home}) {
			shadowOf(e6b).clickMenuItem(id);
			Intent home = shadowOf(e6b).getNextStartedActivity();
			assertEquals(E6BActivity.class.getName(), home.getComponent().getClassName());
			// Both home ids must start the launcher with FLAG_ACTIVITY_CLEAR_TOP set.
			assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		}
	}
}
