/*
 * Computes density altitude from pressure altitude and outside air temperature. onCreate sets the
 * unit labels from Settings. onClickCalcDensityAltitude checks both fields, converts the inputs to
 * feet and Celsius, applies the formula, converts the result back to the chosen altitude unit and
 * rounds it. The same getAltitudeUnit and getTemperatureUnit values choose both the labels and the
 * conversions, so those branches must stay in agreement.
 */
package com.welnonex;

import android.content.Context;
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

public class DensityAltitudeActivity extends SherlockActivity {
	
	private EditText pressurealtitude, temperature;
	private TextView densityaltitude;
	private Settings setting;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.home, menu);
		inflater.inflate(R.menu.settingsmenu, menu);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.home: 
		case android.R.id.home:
		{
			Intent intent = new Intent(this, E6BActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		case R.id.settings:
		{
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.densityalt);
		
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayUseLogoEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);
		
		pressurealtitude = (EditText)findViewById(R.id.pressurealtitude);
		temperature = (EditText)findViewById(R.id.temperature);
		densityaltitude = (TextView)findViewById(R.id.densityaltitude);
		TextView units1 = (TextView)findViewById(R.id.units1);
		TextView units2 = (TextView)findViewById(R.id.units2);
		TextView units3 = (TextView)findViewById(R.id.units3);
		
		// get settings
		setting = (Settings)getApplicationContext();

		// 1 means metres and 2 kilometres, the same codes the calculation converts with. Any other
		// value keeps the layout's labels. units1 and units3 are the two altitude labels and
		// units2 is the temperature label.
		if (setting.getAltitudeUnit() == 1) {
			units1.setText(" metres");
			units3.setText(" metres");
		}
		else if (setting.getAltitudeUnit() == 2) {
			units1.setText(" km");
			units3.setText(" km");
		}
		
		// false means Fahrenheit, the same test the calculation uses before converting to Celsius.
		// When it is true the layout's label stays.
		if (setting.getTemperatureUnit() == false) {
			units2.setText("" + (char) 0x00B0 + " F");
		}
	}
	
	public void onClickCalcDensityAltitude(View view) {
		switch (view.getId()) {
		case R.id.button1:
		{
			if((pressurealtitude.getText().length() == 0) || (temperature.getText().length() == 0)) {
				Toast.makeText(DensityAltitudeActivity.this, "Please fill all fields.", Toast.LENGTH_LONG).show();
				break;
			}
			else if ((functions.isNotValid(pressurealtitude.getText().toString())) || (functions.isNotValid(temperature.getText().toString()))) {
				Toast.makeText(DensityAltitudeActivity.this, "Invalid input.", Toast.LENGTH_LONG).show();
				break;
			}

			// Both values are parsed only after the emptiness and functions.isNotValid checks have
			// passed.
			float pa = Float.parseFloat(pressurealtitude.getText().toString());
			float temp = Float.parseFloat(temperature.getText().toString());
			float kelvinTemp, standardTemp, da;
			
			// Convert units to feet and Celsius if necessary
			if (setting.getAltitudeUnit() == 1) pa = functions.convertMetresToFeet(pa);
			else if (setting.getAltitudeUnit() == 2) pa = functions.convertKMToFeet(pa);
			if (!setting.getTemperatureUnit()) temp = functions.convertFahrenheitToCelsius(temp);
			
			//CALCULATE
			kelvinTemp = (float) (temp + 273.15); //Degrees Kelvin. K = deg C + 273.15.
			// pa must already be in feet here, because 0.0019812 is applied per foot, and the next
			// line divides by the same constant.
			standardTemp = (float) (273.15 + (15 - (0.0019812*pa))); // standard temperature at the given pressure altitude.

			// When the actual temperature equals standardTemp the ratio is 1 and da equals pa. For
			// 5000 ft at 30 °C, kelvinTemp is 303.15, standardTemp is 278.244 and the ratio is
			// about 0.91784. That gives da of about 7800.7 ft, shown as 7801.
			da = (float) (pa + (standardTemp/0.0019812)*(1-Math.pow((standardTemp/kelvinTemp), 0.234969)));

			// convert units back to metres if necessary.
			if (setting.getAltitudeUnit() == 1) da = functions.convertFeetToMetres(da);
			else if (setting.getAltitudeUnit() == 2) da = functions.convertFeetToKM(da);
			
			// Rounding happens after converting back. In km mode the result keeps two decimals,
			// for example 2.21.
			if (setting.getAltitudeUnit() == 2) da = functions.roundTwoDecimals(da);
			else da = Math.round(da); //round off decimals
			
			//output
			functions.output(da, densityaltitude);
			// The keyboard is hidden only after the result has been written.
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		}
		default:
			break;
		}
	}

	public void onClickClear(View view) {
		switch (view.getId()) {
		case R.id.button2:
		{
			// The result is cleared together with both inputs, then focus goes to pressurealtitude
			// so showSoftInput opens the keyboard on that field.
			pressurealtitude.setText("");
			temperature.setText("");
			densityaltitude.setText("");
			
			pressurealtitude.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(getCurrentFocus() , 0);
			break;
		}
		default:
			break;
		}
	}
}
