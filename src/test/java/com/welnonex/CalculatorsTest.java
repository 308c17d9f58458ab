package com.welnonex;

import static com.welnonex.Screens.choose;
import static com.welnonex.Screens.click;
import static com.welnonex.Screens.fromHome;
import static com.welnonex.Screens.text;
import static com.welnonex.Screens.type;
import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;

import com.belbefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3 to 14: each calculator opened from the home list, with results worked out by hand. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

	@Test
	public void conversions() {
		ConversionsActivity a = fromHome(R.string.menu_conv, ConversionsActivity.class);
		type(a, R.id.editText1, "100");
		click(a, R.id.button1);
		assertEquals("212", text(a, R.id.editText1)); // the first entry, °C to °F
		choose(a, "nm to km");
		type(a, R.id.editText1, "100");
		click(a, R.id.button1);
		assertEquals("185.2", text(a, R.id.editText1));
		type(a, R.id.editText1, "1.63"); // 3.02 keeps its second decimal
		click(a, R.id.button1);
		assertEquals("3.02", text(a, R.id.editText1));
		choose(a, "inHg to mb");
		type(a, R.id.editText1, "10");
		click(a, R.id.button1);
		assertEquals("338.6", text(a, R.id.editText1));
	}

	@Test
	public void windSpeedAndDirection() {
		// Heading equals course and ground speed is 20 below airspeed: a 20 knot headwind from 090.
		WindActivity a = fromHome(R.string.menu_wind, WindActivity.class);
		type(a, R.id.groundspeed, "80");
		type(a, R.id.trueairspeed, "100");
		type(a, R.id.course, "90");
		type(a, R.id.heading, "90");
		click(a, R.id.button1);
		assertEquals("20", text(a, R.id.windspeed));
		assertEquals("90", text(a, R.id.winddirection));
	}

	@Test
	public void headingGroundSpeedAndWca() {
		// 20 knots from 090 across course 000 at 100 knots: WCA = asin(0.2) = 11.5°, GS = 100·√0.96.
		HeadingGSWindActivity a = fromHome(R.string.menu_headinggswind, HeadingGSWindActivity.class);
		type(a, R.id.windspeed, "20");
		type(a, R.id.winddirection, "90");
		type(a, R.id.trueairspeed, "100");
		type(a, R.id.course, "0");
		click(a, R.id.button1);
		assertEquals("12", text(a, R.id.heading));
		assertEquals("98", text(a, R.id.groundspeed));
		assertEquals("12", text(a, R.id.windcorrectionangle));
	}

	@Test
	public void courseGroundSpeedAndWca() {
		// Heading 000 at 100 knots, 20 knots from 090: drift atan(20/100) = 11.3° left, GS = √10400.
		CourseGSWindActivity a = fromHome(R.string.menu_coursegswind, CourseGSWindActivity.class);
		type(a, R.id.windspeed, "20");
		type(a, R.id.winddirection, "90");
		type(a, R.id.trueairspeed, "100");
		type(a, R.id.heading, "0");
		click(a, R.id.button1);
		assertEquals("349", text(a, R.id.course));
		assertEquals("102", text(a, R.id.groundspeed));
		assertEquals("11", text(a, R.id.windcorrectionangle));
	}

	@Test
	public void trueAirspeed() {
		// 2% per 1000 feet: 100 knots at 5000 feet gives 110.
		TrueAirspeedActivity a = fromHome(R.string.menu_tas, TrueAirspeedActivity.class);
		type(a, R.id.indicatedairspeed, "100");
		type(a, R.id.mslaltitude, "5000");
		click(a, R.id.button1);
		assertEquals("110", text(a, R.id.trueairspeed));
	}

	@Test
	public void runwayCrosswind() {
		// Runway 09, 20 knots from 120: 30° off, so 20·sin 30° = 10 from the right, 20·cos 30° = 17.3 ahead.
		RunwayCrosswindsActivity a = fromHome(R.string.menu_runway, RunwayCrosswindsActivity.class);
		type(a, R.id.runwaydirection, "09");
		type(a, R.id.windspeed, "20");
		type(a, R.id.winddirection, "120");
		click(a, R.id.button1);
		assertEquals("10", text(a, R.id.crosswind));
		assertEquals("Crosswind from Right:", text(a, R.id.crosswinddirection));
		assertEquals("17.3", text(a, R.id.tailheadwind));
		assertEquals("Headwind:", text(a, R.id.tailheadwinddirection));
		type(a, R.id.winddirection, "300"); // 210° off: behind and to the left
		click(a, R.id.button1);
		assertEquals("Crosswind from Left:", text(a, R.id.crosswinddirection));
		assertEquals("Tailwind:", text(a, R.id.tailheadwinddirection));
	}

	@Test
	public void fuelBurnComputesTheBlankField() {
		// 20 per hour for 90 minutes uses 30.
		FuelActivity a = fromHome(R.string.menu_fuel, FuelActivity.class);
		type(a, R.id.burnrate, "20");
		type(a, R.id.flighttime, "90");
		click(a, R.id.button1);
		assertEquals("30", text(a, R.id.fuelused));
		type(a, R.id.burnrate, "");
		click(a, R.id.button1);
		assertEquals("20", text(a, R.id.burnrate));
		type(a, R.id.flighttime, "");
		click(a, R.id.button1);
		assertEquals("90", text(a, R.id.flighttime));
	}

	@Test
	public void speedDistanceTimeInEachUnit() {
		SpeedDistanceTimeActivity a = fromHome(R.string.menu_sdt, SpeedDistanceTimeActivity.class);
		type(a, R.id.distance, "180");
		type(a, R.id.time, "90");
		click(a, R.id.button1);
		assertEquals("120", text(a, R.id.speed)); // 180 nm in 1.5 h
		((RadioButton) a.findViewById(R.id.radio5)).setChecked(true);
		type(a, R.id.distance, "");
		click(a, R.id.button1);
		assertEquals("333.36", text(a, R.id.distance)); // 180 nm = 333.36 km
		((RadioButton) a.findViewById(R.id.radio1)).setChecked(true);
		((RadioButton) a.findViewById(R.id.radio4)).setChecked(true);
		type(a, R.id.distance, "180");
		type(a, R.id.time, "");
		click(a, R.id.button1);
		assertEquals("90", text(a, R.id.time)); // 180 sm at 120 mph
	}

	@Test
	public void densityAltitude() {
		// 5000 feet at 25 °C, 15.1 °C above standard (5.1 °C), from the formula: 7262 feet.
		DensityAltitudeActivity a = fromHome(R.string.menu_densityalt, DensityAltitudeActivity.class);
		type(a, R.id.pressurealtitude, "5000");
		type(a, R.id.temperature, "25");
		click(a, R.id.button1);
		assertEquals("7262", text(a, R.id.densityaltitude));
	}

	@Test
	public void relativeHumidityAndDewPoint() {
		// 20 °C with a 10 °C dew point: exp(17.27·(10/247.3 − 20/257.3)) = 52.5%, and back again.
		RelativeHumidityActivity a = fromHome(R.string.menu_rh, RelativeHumidityActivity.class);
		type(a, R.id.temperature, "20");
		type(a, R.id.dewpoint, "10");
		click(a, R.id.button1);
		assertEquals("52.5", text(a, R.id.relativehumidity));
		type(a, R.id.dewpoint, "");
		click(a, R.id.button1);
		assertEquals("10", text(a, R.id.dewpoint));
	}

	@Test
	public void heatIndex() {
		// 30 °C is 86 °F; the regression at 50% gives 87.9 °F, which is 31.0 °C.
		HeatIndexActivity a = fromHome(R.string.menu_hi, HeatIndexActivity.class);
		type(a, R.id.temperature, "30");
		type(a, R.id.relativehumidity, "50");
		click(a, R.id.button1);
		assertEquals("31", text(a, R.id.heatindex));
		// Below 80 °F the simple formula holds: 68 °F at 40% gives 0.5·(68 + 61 + 0 + 3.76) = 66.4 °F.
		type(a, R.id.temperature, "20");
		type(a, R.id.relativehumidity, "40");
		click(a, R.id.button1);
		assertEquals("19.1", text(a, R.id.heatindex));
	}

	@Test
	public void fuelOilWeight() {
		FuelOilWeightActivity a = fromHome(R.string.menu_fueloil, FuelOilWeightActivity.class);
		type(a, R.id.volume, "10");
		click(a, R.id.button1);
		assertEquals("60.2", text(a, R.id.weight)); // AvGas, 6.02 lb/gal
		choose(a, "Oil");
		click(a, R.id.button1);
		assertEquals("75", text(a, R.id.weight)); // 7.5 lb/gal
	}
}
