/*
 * Computes either the dew point or the relative humidity from the air temperature, whichever of
 * the two fields is left blank. The temperature is required, exactly one of the other two must be
 * filled, and the computed value is written into the blank EditText, so that field serves as both
 * input and output. Calculations run in Celsius. With the temperature flag false, every
 * temperature is converted from Fahrenheit on input and the dew point back on output. Humidity
 * comes out with one decimal, the dew point as a whole number.
 */
package com.welnonex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.belbefen.R;
import com.zalrilor.Settings;
import com.zalrilor.functions;

/**
 * Activity implementing Relative Humidity Calculator.
 */
public class RelativeHumidityActivity extends SherlockActivity {

	private EditText temperature;
	private EditText dewpoint;
	private EditText relativehumidity;
	/**
	 * Settings from the application context. Its temperature flag picks the unit labels in
	 * onCreate and the conversions in onClickCalcRH.
	 */
	private Settings setting;

	/**
	 * Overriding onCreateOptionsMenu to inflate the custom overflow.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuinf = getSupportMenuInflater();
		menuinf.inflate(R.menu.home, menu);
		menuinf.inflate(R.menu.settingsmenu, menu);
		return true;
	}
	
	/**
	 * Click-listeners for the custom options menu.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
		case R.id.home:
			Intent intent = new Intent(this, E6BActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		case R.id.settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relativehumidity);
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayUseLogoEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);
		temperature = (EditText) findViewById(R.id.temperature);
		dewpoint = (EditText) findViewById(R.id.dewpoint);
		relativehumidity = (EditText) findViewById(R.id.relativehumidity);
		TextView units1 = (TextView)findViewById(R.id.units1);
		TextView units2 = (TextView)findViewById(R.id.units2);
		setting = (Settings) getApplicationContext();
		if(!setting.getTemperatureUnit()) {
			units1.setText("" + (char)0x00B0 + " F");
			units2.setText("" + (char)0x00B0 + " F");
		}
	}

	/**
	 * Method to handle onClick functionality if the calculate button is pressed.
	 * @param view
	 */
	public void onClickCalcRH(View view) {
		switch (view.getId()) {
		case R.id.button1:
			if (temperature.getText().length() == 0) {
				Toast.makeText(this, "Please fill Outside Air Temperature to calculate either Dew Point or Relative Humidity.",
						Toast.LENGTH_LONG).show();
			} else if (functions.isNotValid(temperature.getText().toString())) {
				Toast.makeText(this, "Invalid input.", Toast.LENGTH_LONG).show();
			} else {
				float temp = Float.parseFloat(temperature.getText().toString());
				// The temperature is converted before branching, so both formulas receive Celsius.
				if(!setting.getTemperatureUnit()) {
        			temp = functions.convertFahrenheitToCelsius(temp);
        		}
				// When both fields are blank or both are filled, the value to compute is unclear,
				// so a toast is shown. break then leaves the switch without hiding the keyboard.
				if (relativehumidity.getText().length() == 0
						&& dewpoint.getText().length() == 0) {
					Toast.makeText(this, "Please fill either Dewpoint or Relative Humidity.",
							Toast.LENGTH_LONG).show();
					break;
				} else if (relativehumidity.getText().length() != 0
						&& dewpoint.getText().length() != 0) {
					Toast.makeText(this,
							"No field is blank. Leave the parameter you want to find blank.",
							Toast.LENGTH_LONG).show();
					break;
				} else if (relativehumidity.getText().length() == 0) {
					if(functions.isNotValid(dewpoint.getText().toString())) {
						Toast.makeText(this, "Invalid input.", Toast.LENGTH_LONG).show();
						break;
					} else {
						float dp = Float.parseFloat(dewpoint.getText()
								.toString());
						if(!setting.getTemperatureUnit()) {
		        			dp = functions.convertFahrenheitToCelsius(dp);
		        		}
						// A 20°C temperature and a 10°C dew point give exp(17.27·(0.0404 −
						// 0.0777)) ≈ 0.525, so 52.5%. A dew point above the temperature yields
						// more than 100, which is shown as is.
						float rh = (float) (Math
								.exp(17.27 * ((dp / (dp + 237.3)) - (temp / (temp + 237.3)))) * 100);
						rh = functions.roundOneDecimal(rh);
						functions.output(rh, relativehumidity);
					}
				} else if (dewpoint.getText().length() == 0) {
					if(functions.isNotValid(relativehumidity.getText().toString())) {
						Toast.makeText(this, "Invalid input.", Toast.LENGTH_LONG).show();
						break;
					} else {
						float rh = Float.parseFloat(relativehumidity.getText()
								.toString());
						// Zero is refused here, unlike on the heat index screen, because the log
						// below needs rh above 0.
						if (rh > 100 || rh <= 0) {
							Toast.makeText(this,
									"Relative Humidity must be between 0 and 100%.",
									Toast.LENGTH_LONG).show();
							break;
						} else {
							// This is the inverse of the formula above: 20°C at 52.5% gives about
							// 10°C. An rh of 0 would make the log negative infinity, so it is
							// refused above.
							float dp = (float) (237.3/((1/((Math.log(rh/100)/17.27)+(temp/(temp+237.3))))-1));
							if(!setting.getTemperatureUnit()) {
			        			// The dew point is rounded once, after conversion to Fahrenheit.
			        			dp = functions.convertCelsiusToFahrenheit(dp);
			        		}
							// The dew point is rounded to a whole degree, while humidity keeps one
							// decimal.
							dp = Math.round(dp);
							functions.output(dp, dewpoint);
						}
					}
				}
				// Reached only after a result has been written, since every error path breaks out
				// of the switch first.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		}
	}

	/**
	 * Method to handle onClick functionality if the clear button is pressed.
	 * @param view
	 */
	public void onClickClear(View view) {
		switch (view.getId()) {
		case R.id.button2:
			temperature.setText("");
			dewpoint.setText("");
			relativehumidity.setText("");
			// Focus returns to the temperature field so the keyboard opens there.
			temperature.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(getCurrentFocus(), 0);
			break;
		}
	}
}
