/*
 * Checks the settings screen: by default the first radio button of each of six groups is checked;
 * choosing the buttons in CHOSEN and pressing button1 closes the screen and writes speed 1,
 * distance 1, altitude 1, temperature false, volume 2 and weight false to the "E6B" preferences. A
 * new settings screen then shows the saved choices again, and starting the launcher loads them
 * into the application object over values set in memory.
 */
package com.welnonex;

import static com.welnonex.Screens.click;
import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.widget.RadioButton;

import com.belbefen.R;
import com.zalrilor.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	/**
	 * One radio button per group, in the group order speed, distance, altitude, temperature,
	 * volume, weight.
	 */
	private static final int[] CHOSEN = {R.id.radio1, R.id.radio4, R.id.radio7, R.id.radio10, R.id.radio13, R.id.radio15};

	@Test
	public void savedUnitsAreStoredShownAgainAndLoadedAtStart() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		for (int id : new int[] {R.id.radio0, R.id.radio3, R.id.radio6, R.id.radio9, R.id.radio11, R.id.radio14}) {
			assertTrue(((RadioButton) settings.findViewById(id)).isChecked());
		}
		for (int id : CHOSEN) {
			((RadioButton) settings.findViewById(id)).setChecked(true);
		}
		click(settings, R.id.button1);
		assertTrue(settings.isFinishing());

		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("E6B", 0);
		assertEquals(1, prefs.getInt("speed", -1));
		assertEquals(1, prefs.getInt("distance", -1));
		assertEquals(1, prefs.getInt("altitude", -1));
		assertFalse(prefs.getBoolean("temperature", true));
		assertEquals(2, prefs.getInt("volume", -1));
		assertFalse(prefs.getBoolean("weight", true));

		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		for (int id : CHOSEN) {
			assertTrue(((RadioButton) again.findViewById(id)).isChecked());
		}

		// These in-memory values differ from the stored ones, so the asserts below show that the
		// launcher's start replaced them.
		Settings app = (Settings) RuntimeEnvironment.getApplication();
		app.setSpeedUnit(0);
		app.setVolumeUnit(0);
		app.setTemperatureUnit(true);
		Robolectric.buildActivity(E6BActivity.class).setup();
		assertEquals(1, app.getSpeedUnit());
		assertEquals(2, app.getVolumeUnit());
		assertFalse(app.getTemperatureUnit());
	}
}
