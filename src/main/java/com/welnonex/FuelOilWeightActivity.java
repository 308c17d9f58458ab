/*
 * Converts an entered fuel or oil volume into a weight. The spinner listener stores the chosen row
 * in pos, and onClickCalculate later reads it to pick a per-gallon factor, so the two share that
 * field. The volume is turned into gallons according to the app-wide Settings, multiplied by the
 * factor, converted to kilograms when the weight flag is false, rounded to two decimals and shown.
 * onCreate must run first because it binds the views and the Settings reference that both click
 * handlers use.
 */
package com.welnonex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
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
 * Activity implementing Fuel/Oil Weight Calculator.
 */
public class FuelOilWeightActivity extends SherlockActivity {

	private EditText volume;
	private TextView weight;
	private Settings setting;
	/**
	 * Spinner row last reported by the listener. It starts at 0 and selects the multiplier in
	 * onClickCalculate.
	 */
	private int pos;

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
			// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing E6BActivity in the
			// task instead of stacking a new copy on top of them.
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
		setContentView(R.layout.fueloilweight);
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayUseLogoEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);
		volume = (EditText) findViewById(R.id.volume);
		weight = (TextView) findViewById(R.id.weight);
		Spinner spinner = (Spinner) findViewById(R.id.spinner1);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.fueloil, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View selectedItemView,
					int selectedItemPosition, long selectedId) {
				pos = selectedItemPosition;
			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		TextView units1 = (TextView) findViewById(R.id.units1);
		TextView units2 = (TextView) findViewById(R.id.units2);
		// The application object is cast to Settings, so this throws ClassCastException unless the
		// app's application class is Settings.
		setting = (Settings) getApplicationContext();
		// Only the label changes here. For a unit value other than 1 or 2 the layout's own text
		// stays, and the calculation then leaves the number unconverted.
		if (setting.getVolumeUnit() == 1) {
			units1.setText(" quarts");
		} else if (setting.getVolumeUnit() == 2) {
			units1.setText(" litres");
		}
		// The same false weight flag makes onClickCalculate convert pounds to kilograms, so the
		// label and the result agree.
		if (!setting.getWeightUnit())
			units2.setText(" kg");
	}

	/**
	 * Method to handle onClick functionality if the calculate button is pressed.
	 * @param view
	 */
	public void onClickCalculate(View view) {
		switch (view.getId()) {
		case R.id.button1:
			if (volume.getText().length() == 0) {
				Toast.makeText(this, "Please fill in the Volume field.",
						Toast.LENGTH_LONG).show();
			} else if (functions.isNotValid(volume.getText().toString())) {
				Toast.makeText(this, "Invalid input.", Toast.LENGTH_LONG).show();
			} else {
				// Parsing runs only after the empty check and the isNotValid check have both
				// passed.
				float vol = Float.parseFloat(volume.getText().toString());
				float wt = 0.0f;
				if(setting.getVolumeUnit()==1) {
					vol = functions.convertQuartsToGallons(vol);
				} else if(setting.getVolumeUnit()==2) {
					vol = functions.convertLitresToGallons(vol);
				}
				// Each case multiplies gallons by a fixed weight per gallon for that spinner row,
				// so 10 gallons on row 0 give 60.2. A position outside 0 to 3 leaves wt at 0.
				switch (pos) {
				case 0:
					wt = (float) (vol * 6.02);
					break;
				case 1:
					wt = (float) (vol * 6.843);
					break;
				case 2:
					wt = (float) (vol * 6.6);
					break;
				case 3:
					wt = (float) (vol * 7.5);
					break;
				}
				if(!setting.getWeightUnit()) {
					wt = functions.convertPoundsToKg(wt);
				}
				// Rounding comes after the kilogram conversion, so the shown value is rounded only
				// once.
				wt = functions.roundTwoDecimals(wt);
				functions.output(wt, weight);
				// The keyboard is hidden only after a successful calculation. Both toast branches
				// leave it open.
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
			volume.setText("");
			weight.setText("");
			// Focus moves to the volume field first so that getCurrentFocus below returns it and
			// the keyboard opens there.
			volume.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(getCurrentFocus(), 0);
			break;
		}
	}
}
