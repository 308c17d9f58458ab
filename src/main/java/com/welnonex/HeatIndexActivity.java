/*
 * Computes a heat index from air temperature and relative humidity. All the math is done in
 * Fahrenheit. When the Settings temperature flag is true, the input passes through
 * convertCelsiusToFahrenheit and the result back through convertFahrenheitToCelsius. When the flag
 * is false, the labels read °F and nothing is converted. A nine-term regression is used, replaced
 * by a simpler formula at low temperatures, and the result is rounded to one decimal and written
 * to the output view.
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
* Activity implementing Heat Index Calculator.
*/
public class HeatIndexActivity extends SherlockActivity {

        private EditText temperature;
        private EditText relativehumidity;
        private TextView heatindex;
		/**
		 * Taken from the application context in onCreate. onClickCalcRH reads its temperature flag
		 * again on each calculation.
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
                setContentView(R.layout.heatindex);
                ActionBar actionbar= getSupportActionBar();
        		actionbar.setDisplayUseLogoEnabled(true);
        		actionbar.setDisplayShowTitleEnabled(false);
                temperature = (EditText)findViewById(R.id.temperature);
                relativehumidity = (EditText)findViewById(R.id.relativehumidity);
                heatindex = (TextView)findViewById(R.id.heatindex);
                TextView units1 = (TextView)findViewById(R.id.units1);
                TextView units2 = (TextView)findViewById(R.id.units2);
        		setting = (Settings) getApplicationContext();
        		// Only a false flag changes the labels; otherwise the layout's own text stays.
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
                switch(view.getId()) {
                	/*
                	 * Heat Index =  C1 + C2*T +C3*R +C4*T*R +C5*T^2 + C6*R^2 + C7*T^2*R + C8*T*R^2 + C9*T^2*R^2
                	 * T=Temperature (F), R=Relative Humidity (%), H=Heat Index (F)
                	 * Constants:
                	 * C1 = -42.379, C2 = 2.04901523, C3 = 10.14333127, C4 = -0.22475541,
                	 * C5= -6.83783 * 10^-3, C6 = -5.481717 * 10^-2,
                	 * C7 = 1.22874 * 10^-3, C8 = 8.5282 * 10^-4, C9 = -1.99 * 10^-6  
                	 */
                		case R.id.button1:
                			if (temperature.getText().length() == 0 || relativehumidity.getText().length() == 0) {
                				Toast.makeText(this, "Please fill all fields.", Toast.LENGTH_LONG).show();
                			} else if (functions.isNotValid(temperature.getText().toString())||functions.isNotValid(relativehumidity.getText().toString())) {
                				Toast.makeText(this, "Invalid input.", Toast.LENGTH_LONG).show();
                			} else {
		                		float temp = Float.parseFloat(temperature.getText().toString());
		                		float rh = Float.parseFloat(relativehumidity.getText().toString());
		                		// Humidity must lie in 0 to 100 inclusive, while the temperature
		                		// has no range check.
		                		if(rh>100||rh<0) {
		                			Toast.makeText(this, "Relative Humidity must be between 0 and 100%.", Toast.LENGTH_LONG).show();
		                		} else {
		                			// The conversion happens after the humidity check and before
		                			// both formulas, because their constants assume Fahrenheit.
		                			if(setting.getTemperatureUnit()){
		                				temp = functions.convertCelsiusToFahrenheit(temp);
		                			}
					                // Worked example: 90°F at 50% gives about 94.6°F from this
					                // regression. The terms sum roughly as −42.38 + 184.41 +
					                // 507.17 − 1011.40 − 55.39 − 137.04 + 497.64 + 191.88 − 40.30.
					                float hi = (float) (-42.379
					                                + (2.04901523 * temp)
					                                + (10.14333127 * rh)
					                                - (0.22475541 * temp * rh)
					                                - (0.00683783 * Math.pow(temp,2))
					                                - (0.05481717 * Math.pow(rh,2))
					                                + (0.00122874 * Math.pow(temp,2) * rh)
					                                + (0.00085282 * temp * Math.pow(rh,2))
					                                - (0.00000199 * Math.pow(temp,2) * Math.pow(rh,2)));
					                // The regression holds only from about 80°F. While the simple
					                // formula averaged with the temperature stays below 80°F, the
					                // simple one is used: 68°F at 40% gives about 66.4°F.
					                float simple = (float) (0.5 * (temp + 61.0 + ((temp - 68.0) * 1.2) + (rh * 0.094)));
					                // For 90°F at 50%, the simple formula gives 91.05 and its
					                // average with 90 is about 90.5. That is not below 80, so the
					                // regression result is kept.
					                if ((simple + temp) / 2 < 80) hi = simple;
					                
					                // The result goes back to Celsius before rounding, so the
					                // one-decimal rounding applies to the value actually shown.
					                if(setting.getTemperatureUnit()) {
					                	hi = functions.convertFahrenheitToCelsius(hi);
					                }
					                hi = functions.roundOneDecimal(hi);
					                functions.output(hi, heatindex);
									InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
									// The keyboard is hidden only on a successful calculation. The
									// toast branches leave it open.
									imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		                		}
                			}
                		break;
                }
        }

        /**
    	 * Method to handle onClick functionality if the clear button is pressed.
    	 * @param view
    	 */
        public void onClickClear(View view) {
                switch(view.getId()) {
                        case R.id.button2:
                                temperature.setText("");
                                heatindex.setText("");
                                relativehumidity.setText("");
                                // Focus goes back to the temperature field so the keyboard opens
                                // there.
                                temperature.requestFocus();
                				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        						imm.showSoftInput(getCurrentFocus(), 0);
                        break;
                }
        }
}
