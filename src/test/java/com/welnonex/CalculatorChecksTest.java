/*
 * Checks that each calculator screen answers bad input with a toast and leaves its result field
 * blank, that the unit choices held by the application object change the screens' labels, inputs
 * and results, and that each screen's Clear button empties its fields. The rejects helper builds a
 * fresh screen, types alternating field ids and texts, presses Calculate and compares the latest
 * toast. The wind and triangle helpers only build those id/text arrays. The clears helper fills
 * fields, presses Clear and returns the screen for further checks.
 */
package com.welnonex;

import static com.welnonex.Screens.choose;
import static com.welnonex.Screens.click;
import static com.welnonex.Screens.text;
import static com.welnonex.Screens.toast;
import static com.welnonex.Screens.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belbefen.R;
import com.zalrilor.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The calculators' input checks, their unit settings and their Clear buttons. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorChecksTest {
	/**
	 * The expected toast texts shared by several screens; assertEquals compares whole strings, so
	 * a changed word, stop or degree sign in a screen's message fails every case that uses the
	 * constant.
	 */
	private static final String FILL = "Please fill all fields.";
	private static final String INVALID = "Invalid input.";
	private static final String POSITIVE = "Please use valid positive values.";
	private static final String DIRECTION = "Please use valid values for direction which are less than or equal to 360°.";
	private static final String TWO_FIELDS = "Please fill in any two fields and leave the third one blank.";
	private static final String HUMIDITY = "Relative Humidity must be between 0 and 100%.";

	/**
	 * Types the id/text pairs, presses Calculate, and checks the toast and that the result field
	 * (0 where every field is an input) is still empty.
	 */
	private static void rejects(Class<? extends Activity> screen, String message, int result, Object... fields) {
		// A new activity for each case keeps text and toasts from an earlier case out of this one;
		// setup() takes it through create, start and resume.
		Activity a = Robolectric.buildActivity(screen).setup().get();
		// Fields must come in id/text pairs: an odd count makes fields[i + 1] run off the end, and
		// a swapped pair fails the Integer or String cast.
		for (int i = 0; i < fields.length; i += 2) {
			type(a, (Integer) fields[i], (String) fields[i + 1]);
		}
		// Cleared right before the click, so toast() reads the toast this Calculate press raised
		// and not one left from the screen's start or from an earlier case.
		ShadowToast.reset();
		// On every screen checked here button1 is Calculate and button2 is Clear.
		click(a, R.id.button1);
		assertEquals(message, toast());
		// A result of 0 skips the blank-result check, for screens where every field is an input or
		// where the field to be computed is not fixed.
		if (result != 0) {
			assertEquals("", text(a, result));
		}
	}

	/**
	 * Fills the four inputs in the order ground speed, true airspeed, course, heading; wind speed
	 * and direction stay empty as the outputs.
	 */
	private static Object[] wind(String gs, String tas, String crs, String head) {
		return new Object[] {R.id.groundspeed, gs, R.id.trueairspeed, tas, R.id.course, crs, R.id.heading, head};
	}

	/**
	 * The direction argument is the id of the fourth input, course on the heading screen and
	 * heading on the course screen, so one builder serves both.
	 */
	private static Object[] triangle(int direction, String ws, String wd, String tas, String dir) {
		return new Object[] {R.id.windspeed, ws, R.id.winddirection, wd, R.id.trueairspeed, tas, direction, dir};
	}

	@Test
	public void emptyFieldsAreRefused() {
		// No pairs at all: Calculate is pressed on an untouched screen, and its own message
		// differs from the shared one.
		rejects(ConversionsActivity.class, "Please type a value to convert.", 0);
		rejects(WindActivity.class, FILL, R.id.windspeed, wind("80", "100", "90", ""));
		// Only the wind direction is blank here, so a single missing input is enough to be
		// refused.
		rejects(HeadingGSWindActivity.class, FILL, R.id.heading, triangle(R.id.course, "20", "", "100", "0"));
		rejects(CourseGSWindActivity.class, FILL, R.id.course, triangle(R.id.heading, "20", "90", "", "0"));
		rejects(TrueAirspeedActivity.class, FILL, R.id.trueairspeed, R.id.indicatedairspeed, "100");
		rejects(RunwayCrosswindsActivity.class, FILL, R.id.crosswind, R.id.runwaydirection, "09", R.id.windspeed, "20");
		rejects(DensityAltitudeActivity.class, FILL, R.id.densityaltitude, R.id.pressurealtitude, "5000");
		// The relative humidity screen reports which value is missing, with a separate message
		// when the temperature is absent and when both of the other fields are.
		rejects(RelativeHumidityActivity.class, "Please fill Outside Air Temperature to calculate either Dew Point or Relative Humidity.",
				R.id.relativehumidity, R.id.dewpoint, "10");
		rejects(RelativeHumidityActivity.class, "Please fill either Dewpoint or Relative Humidity.", R.id.relativehumidity,
				R.id.temperature, "20");
		rejects(HeatIndexActivity.class, FILL, R.id.heatindex, R.id.temperature, "30");
		// Nothing is typed, and the weight field is still checked to be empty.
		rejects(FuelOilWeightActivity.class, "Please fill in the Volume field.", R.id.weight);
	}

	@Test
	public void textThatIsNotANumberIsRefused() {
		// Each case puts one word in a single input and fills the rest with valid numbers, so the
		// toast can only come from the failed number check.
		rejects(ConversionsActivity.class, INVALID, 0, R.id.editText1, "abc");
		rejects(WindActivity.class, INVALID, R.id.windspeed, wind("80", "100", "x", "90"));
		rejects(HeadingGSWindActivity.class, INVALID, R.id.heading, triangle(R.id.course, "20", "90", "fast", "0"));
		rejects(CourseGSWindActivity.class, INVALID, R.id.course, triangle(R.id.heading, "20", "east", "100", "0"));
		rejects(TrueAirspeedActivity.class, INVALID, R.id.trueairspeed, R.id.indicatedairspeed, "100", R.id.mslaltitude, "high");
		rejects(RunwayCrosswindsActivity.class, INVALID, R.id.crosswind,
				R.id.runwaydirection, "09", R.id.windspeed, "calm", R.id.winddirection, "120");
		rejects(FuelActivity.class, INVALID, R.id.burnrate, R.id.flighttime, "x", R.id.fuelused, "30");
		rejects(SpeedDistanceTimeActivity.class, INVALID, R.id.speed, R.id.distance, "x", R.id.time, "90");
		rejects(DensityAltitudeActivity.class, INVALID, R.id.densityaltitude, R.id.pressurealtitude, "5000", R.id.temperature, "hot");
		rejects(RelativeHumidityActivity.class, INVALID, R.id.relativehumidity, R.id.temperature, "20", R.id.dewpoint, "dry");
		rejects(HeatIndexActivity.class, INVALID, R.id.heatindex, R.id.temperature, "30", R.id.relativehumidity, "damp");
		rejects(FuelOilWeightActivity.class, INVALID, R.id.weight, R.id.volume, "full");
	}

	@Test
	public void negativeValuesAreRefused() {
		// Each case makes exactly one input negative and keeps the rest valid.
		rejects(WindActivity.class, POSITIVE, R.id.windspeed, wind("-80", "100", "90", "90"));
		rejects(HeadingGSWindActivity.class, POSITIVE, R.id.heading, triangle(R.id.course, "-20", "90", "100", "0"));
		rejects(CourseGSWindActivity.class, POSITIVE, R.id.course, triangle(R.id.heading, "20", "90", "-100", "0"));
		// The true airspeed screen names the field in its message instead of using the shared one.
		rejects(TrueAirspeedActivity.class, "Please use valid positive values for IAS.", R.id.trueairspeed,
				R.id.indicatedairspeed, "-100", R.id.mslaltitude, "5000");
		rejects(RunwayCrosswindsActivity.class, POSITIVE, R.id.crosswind,
				R.id.runwaydirection, "09", R.id.windspeed, "-20", R.id.winddirection, "120");
		// Runway 37 is not negative but is still refused, with its own message whose examples run
		// from 09 up to 36.
		rejects(RunwayCrosswindsActivity.class, "Please enter valid Runway. Example - 09, 18, 36", R.id.crosswind,
				R.id.runwaydirection, "37", R.id.windspeed, "20", R.id.winddirection, "120");
		// Burn rate is negative and fuel used is left blank, so fuel used is the field that must
		// stay empty.
		rejects(FuelActivity.class, POSITIVE, R.id.fuelused, R.id.burnrate, "-20", R.id.flighttime, "90");
		rejects(SpeedDistanceTimeActivity.class, POSITIVE, R.id.distance, R.id.speed, "120", R.id.time, "-90");
	}

	@Test
	public void directionsOver360AreRefused() {
		// 361 is the first whole value past the limit of 360° that the message states.
		rejects(WindActivity.class, DIRECTION, R.id.windspeed, wind("80", "100", "90", "361"));
		rejects(HeadingGSWindActivity.class, DIRECTION, R.id.heading, triangle(R.id.course, "20", "400", "100", "0"));
		rejects(CourseGSWindActivity.class, DIRECTION, R.id.course, triangle(R.id.heading, "20", "90", "100", "361"));
		rejects(RunwayCrosswindsActivity.class, DIRECTION, R.id.crosswind,
				R.id.runwaydirection, "09", R.id.windspeed, "20", R.id.winddirection, "400");
	}

	@Test
	public void humidityOutside0To100IsRefused() {
		// 101 and -1 sit just outside 0 to 100, one on each side; the dew point is the blank field
		// on the first screen.
		rejects(RelativeHumidityActivity.class, HUMIDITY, R.id.dewpoint, R.id.temperature, "20", R.id.relativehumidity, "101");
		rejects(HeatIndexActivity.class, HUMIDITY, R.id.heatindex, R.id.temperature, "30", R.id.relativehumidity, "-1");
	}

	@Test
	public void oneFieldMustBeLeftBlank() {
		// All three fields are filled, so there is no blank one to compute and every field is an
		// input, hence result 0.
		rejects(FuelActivity.class, TWO_FIELDS, 0, R.id.burnrate, "20", R.id.flighttime, "90", R.id.fuelused, "30");
		rejects(SpeedDistanceTimeActivity.class, TWO_FIELDS, 0, R.id.speed, "120", R.id.distance, "180", R.id.time, "90");
		// The relative humidity screen uses its own wording for the same rule.
		rejects(RelativeHumidityActivity.class, "No field is blank. Leave the parameter you want to find blank.", 0,
				R.id.temperature, "20", R.id.dewpoint, "10", R.id.relativehumidity, "52.5");
	}

	@Test
	public void zeroTimeOrSpeedIsRefused() {
		// Distance 180 with time 0 is refused, and speed, the blank field, stays empty.
		rejects(SpeedDistanceTimeActivity.class, "Invalid value for time.", R.id.speed, R.id.distance, "180", R.id.time, "0");
		// Speed 0 with distance 180 is refused, and time, the blank field, stays empty.
		rejects(SpeedDistanceTimeActivity.class, "Invalid value for speed.", R.id.time, R.id.speed, "0", R.id.distance, "180");
	}

	@Test
	public void unitSettingsConvertInputsAndResults() {
		// The application object holds the unit choices for every screen built afterwards; the
		// values used here give metres, °F, litres and kilograms, as the labels checked below
		// confirm.
		Settings units = (Settings) RuntimeEnvironment.getApplication();
		units.setAltitudeUnit(1);
		units.setTemperatureUnit(false);
		units.setVolumeUnit(2);
		units.setWeightUnit(false);

		// 1524 m is 5000 ft and 77 °F is 25 °C: 7262 ft, which is 2213 m.
		Activity a = Robolectric.buildActivity(DensityAltitudeActivity.class).setup().get();
		// The unit labels are read when the screen starts and keep their exact spacing, such as
		// the leading space before metres.
		assertEquals(" metres", text(a, R.id.units1));
		assertEquals("° F", text(a, R.id.units2));
		type(a, R.id.pressurealtitude, "1524");
		type(a, R.id.temperature, "77");
		click(a, R.id.button1);
		// 2213 comes from 7262 ft × 0.3048 = 2213.5 m, shown without decimals.
		assertEquals("2213", text(a, R.id.densityaltitude));
		// The screen is not rebuilt: the next Calculate already reads the new altitude unit from
		// the settings.
		units.setAltitudeUnit(2); // kilometres keep two decimals
		type(a, R.id.pressurealtitude, "1.524");
		click(a, R.id.button1);
		// 1.524 km is the same 1524 m, and 2213.5 m is 2.2135 km, shown as 2.21.
		assertEquals("2.21", text(a, R.id.densityaltitude));

		// 68 °F and 50 °F are 20 °C and 10 °C.
		a = Robolectric.buildActivity(RelativeHumidityActivity.class).setup().get();
		type(a, R.id.temperature, "68");
		type(a, R.id.dewpoint, "50");
		click(a, R.id.button1);
		// The humidity is a percentage, so the Fahrenheit setting does not change it: 52.5 as for
		// 20 °C and 10 °C.
		assertEquals("52.5", text(a, R.id.relativehumidity));
		type(a, R.id.dewpoint, "");
		click(a, R.id.button1);
		// Clearing the dew point makes it the output: 10 °C comes back as 50 °F.
		assertEquals("50", text(a, R.id.dewpoint));

		// The regression itself works in °F: 90 °F at 50% gives 94.6 °F.
		a = Robolectric.buildActivity(HeatIndexActivity.class).setup().get();
		assertEquals("° F", text(a, R.id.units2));
		type(a, R.id.temperature, "90");
		type(a, R.id.relativehumidity, "50");
		click(a, R.id.button1);
		// With the Fahrenheit setting the result is shown in °F as computed, with no conversion to
		// Celsius.
		assertEquals("94.6", text(a, R.id.heatindex));

		// 10 l is 2.642 gal; Jet A at 6.843 lb/gal weighs 18.08 lb, which is 8.2 kg.
		a = Robolectric.buildActivity(FuelOilWeightActivity.class).setup().get();
		assertEquals(" litres", text(a, R.id.units1));
		assertEquals(" kg", text(a, R.id.units2));
		// choose also runs the main looper, so the spinner's selection has taken effect before
		// Calculate is pressed.
		choose(a, "Jet A");
		type(a, R.id.volume, "10");
		click(a, R.id.button1);
		// 18.08 lb × 0.4536 = 8.20 kg, shown as 8.2.
		assertEquals("8.2", text(a, R.id.weight));
	}

	/** Fills every named field, presses Clear and checks that they are all empty. */
	private static Activity clears(Class<? extends Activity> screen, int... fields) {
		Activity a = Robolectric.buildActivity(screen).setup().get();
		for (int id : fields) {
			// 1 is a valid number in every field; result fields are filled too, so Clear is shown
			// to empty outputs as well as inputs.
			type(a, id, "1");
		}
		click(a, R.id.button2);
		for (int id : fields) {
			assertEquals("", text(a, id));
		}
		// The screen is returned so a caller can check views that Clear resets to a label rather
		// than to empty text.
		return a;
	}

	@Test
	public void clearEmptiesEveryField() {
		clears(ConversionsActivity.class, R.id.editText1);
		clears(WindActivity.class, R.id.groundspeed, R.id.trueairspeed, R.id.course, R.id.heading, R.id.windspeed, R.id.winddirection);
		clears(HeadingGSWindActivity.class, R.id.windspeed, R.id.winddirection, R.id.trueairspeed, R.id.course,
				R.id.heading, R.id.groundspeed, R.id.windcorrectionangle);
		clears(CourseGSWindActivity.class, R.id.windspeed, R.id.winddirection, R.id.trueairspeed, R.id.heading,
				R.id.course, R.id.groundspeed, R.id.windcorrectionangle);
		clears(TrueAirspeedActivity.class, R.id.indicatedairspeed, R.id.mslaltitude, R.id.trueairspeed);
		// The runway screen's direction labels change after a Calculate; after Clear they must
		// read the plain titles checked next.
		Activity runway = clears(RunwayCrosswindsActivity.class, R.id.runwaydirection, R.id.windspeed, R.id.winddirection,
				R.id.crosswind, R.id.tailheadwind);
		assertEquals("Crosswind:", text(runway, R.id.crosswinddirection));
		assertEquals("Tailwind / Headwind:", text(runway, R.id.tailheadwinddirection));
		clears(FuelActivity.class, R.id.burnrate, R.id.flighttime, R.id.fuelused);
		clears(SpeedDistanceTimeActivity.class, R.id.speed, R.id.distance, R.id.time);
		clears(DensityAltitudeActivity.class, R.id.pressurealtitude, R.id.temperature, R.id.densityaltitude);
		clears(RelativeHumidityActivity.class, R.id.temperature, R.id.dewpoint, R.id.relativehumidity);
		clears(HeatIndexActivity.class, R.id.temperature, R.id.relativehumidity, R.id.heatindex);
		// Clear empties both fields here, the volume input and the weight result.
		clears(FuelOilWeightActivity.class, R.id.volume, R.id.weight);
	}
}
