package com.zalrilor;

import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class functions {

	public static float degToRad(float degree) {
		float answer = ((float) (degree * 0.017453292519943295769236907684886));

		return answer;
	}

	public static float radToDeg(float rad) {
		float answer = ((float) (rad * 57.295779513082320876798154814105));

		return answer;
	}

	public static float convertKnotsToMPH(float knots) {
		float mph = ((float) (knots * 1.15077945));

		return mph;
	}

	public static float convertKnotsToKMPH(float knots) {
		float kmph = ((float) (knots * 1.852)); // 1.852 kilometres in  1 knot (nautical mile)

		return kmph;
	}

	public static float convertMPHToKnots(float mph) {
		float knots = ((float) (mph * 0.868976242));

		return knots;
	}

	public static float convertKMPHToKnots(float kmph) {
		float knots = ((float) (kmph * 0.539956803)); // 0.539956803 knots in 1 kilometre

		return knots;
	}

	public static float convertFeetToMetres(float feet){
		float metre = ((float) (feet * 0.3048));

		return metre;
	}

	public static float convertFeetToKM(float feet){
		float km = ((float) (feet * 0.0003048)); // 0.0003048 kilometres in 1 foot 

		return km;
	}

	public static float convertMetresToFeet(float metre){
		float feet = ((float) (metre * 3.2808399));

		return feet;
	}

	public static float convertKMToFeet(float km){
		float feet = ((float) (km * 3280.8399)); // 3280.8399 feet in a kilometre

		return feet;
	}

	public static float convertFahrenheitToCelsius(float temp) {
		// Subtracts 32 before scaling, so 212 gives 180*5/9 = 100.
		temp = ((temp - 32) * 5);
		temp = temp / 9;

		return temp; 
	}

	public static float convertCelsiusToFahrenheit(float temp) {
		temp = temp * 9;
		temp = temp / 5;
		temp = ((temp + 32));

		return temp;
	}

	public static float convertQuartsToGallons(float quarts) {
		float gallons = ((float) (quarts * 0.25));

		return gallons;
	}

	public static float convertLitresToGallons(float litres) {
		float gallons = ((float) (litres * 0.264172052));

		return gallons;
	}
	
	public static float convertPoundsToKg(float pounds) {
		float kg = ((float) (pounds * 0.45359237));

		return kg;
	}
	
	// formatted with '.' as the decimal separator so Float.valueOf can parse it in any locale
	public static float roundTwoDecimals(float d) {
		DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		return Float.valueOf(twoDForm.format(d));
	}

	public static float roundOneDecimal(float d) {
		// DecimalFormat rounds half-even, so 0.25 becomes 0.2, and trailing zeros are dropped.
		DecimalFormat oneDForm = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
		return Float.valueOf(oneDForm.format(d));
	}

	public static float correctAngle(float angle){
		if(angle < 0f){
			// Only one 2π is added or subtracted, so the input must lie between -2π and 4π to end
			// up in range; for example, -1 becomes about 5.283.
			angle += 2.0f * Math.PI;
		} else if(angle > 2.0f * Math.PI){
			angle -= 2.0f * Math.PI;
		}

		return angle;
	}

	// true when the value has no fraction
	public static boolean isInt(float value) {
		// 3.05 and -2.3 keep a remainder and do not count as whole.
		if (value % 1 == 0) {
			return true;
		} else	
			return false;
	}

	public static void output(float value, TextView text) {
		// Whole values print without a fraction, so 3.0 shows as "3".
		if (isInt(value))
			text.setText( String.valueOf((int)value));
		else
			text.setText( String.valueOf(value));
	}

	// is the string entered not a valid float value
	public static boolean isNotValid(String editable) {		
		try
		{
			// A null string throws NullPointerException, which is caught here too; "NaN" and "1e3"
			// parse and count as valid.
			Float.parseFloat(editable);
		}
		catch (Exception d)
		{
			return true;
		}
		return false;
	}
}
