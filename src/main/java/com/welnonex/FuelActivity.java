/*
 * Solves the fuel triangle: given any two of burn rate per hour, flight time in minutes and fuel
 * used, it computes the third. onClickCalcFuel picks the formula by which single field is blank,
 * checks the inputs, rounds the result to two decimals and writes it into the blank field.
 * onClickClear empties all three fields for a new entry.
 */
package com.welnonex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.belbefen.R;
import com.zalrilor.functions;

public class FuelActivity extends SherlockActivity {
	private EditText burnrate;
	private EditText flighttime;
	private EditText fuelused;
	
	/*Call the menu*/		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.home, menu);
		inflater.inflate(R.menu.settingsmenu, menu);
	    return true;
	}

	/*Select activity when menu item is clicked*/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				Intent intent = new Intent(this, E6BActivity.class);
				intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
				startActivity(intent);
				return true;
			case R.id.home:
				Intent intent2 = new Intent(this, E6BActivity.class);
				intent2.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
				startActivity(intent2);
				return true;
			case R.id.settings:
				startActivity(new Intent(this, SettingsActivity.class)); 
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.fuelburn);	
		
		final ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayUseLogoEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);
		
		burnrate = (EditText) findViewById(R.id.burnrate);
		flighttime = (EditText) findViewById(R.id.flighttime);
		fuelused = (EditText) findViewById(R.id.fuelused);
	}
	
	/**
	 * Exactly one field must be blank; that field is the output. Only the button1 view is handled,
	 * and any other id does nothing.
	 */
	public void onClickCalcFuel(View view) {
		switch (view.getId()) {
		case R.id.button1:
			if(burnrate.getText().length() == 0 && flighttime.getText().length() != 0 && fuelused.getText().length() != 0){	
				if(functions.isNotValid(flighttime.getText().toString()) || functions.isNotValid(fuelused.getText().toString())){
					// Each break here skips the keyboard hiding at the end.
					Toast.makeText(this, "Invalid input.", Toast.LENGTH_LONG).show();
					break;
				}
				float ft = Float.parseFloat(flighttime.getText().toString());
				float fu = Float.parseFloat(fuelused.getText().toString());
				// Negative values are rejected, and so is a flight time of zero.
				if(ft <= 0 || fu < 0){
					Toast.makeText(this, "Please use valid positive values.", Toast.LENGTH_LONG).show();
					break;
				}			
				// Flight time is in minutes, so it is divided by 60 to get hours. Example: 30 used
				// over 90 minutes gives 30 / 1.5 = 20 per hour.
				float br = functions.roundTwoDecimals(fu/(ft/60));
				functions.output(br, burnrate);				
			}
			else if(burnrate.getText().length() != 0 && flighttime.getText().length() == 0 && fuelused.getText().length() != 0){
				if(functions.isNotValid(burnrate.getText().toString()) || functions.isNotValid(fuelused.getText().toString())){
					Toast.makeText(this, "Invalid input.", Toast.LENGTH_LONG).show();
					break;
				}
				float br = Float.parseFloat(burnrate.getText().toString());
				float fu = Float.parseFloat(fuelused.getText().toString());
				if(br <= 0 || fu < 0){
					Toast.makeText(this, "Please use valid positive values.", Toast.LENGTH_LONG).show();
					break;
				}
				// Example: 30 used at 12 per hour gives 2.5 hours, times 60 = 150 minutes.
				float ft = functions.roundTwoDecimals((fu/br)*60);	
				functions.output(ft, flighttime);				
			}
			else if(burnrate.getText().length() != 0 && flighttime.getText().length() != 0 && fuelused.getText().length() == 0){
				if(functions.isNotValid(burnrate.getText().toString()) || functions.isNotValid(flighttime.getText().toString())){
					Toast.makeText(this, "Invalid input.", Toast.LENGTH_LONG).show();
					break;
				}
				float br = Float.parseFloat(burnrate.getText().toString());	
				float ft = Float.parseFloat(flighttime.getText().toString());
				// Zero passes here, unlike the two branches above, because no division follows;
				// zero rate or zero time gives zero fuel.
				if(br < 0 || ft < 0){
					Toast.makeText(this, "Please use valid positive values.", Toast.LENGTH_LONG).show();
					break;
				}			
				// Example: 45 minutes at 8 per hour gives 0.75 times 8 = 6.
				float fu = functions.roundTwoDecimals((ft/60)*br);
				functions.output(fu, fuelused);
			}
			else{
				// Reached when no field, one field or all three fields are filled.
				Toast.makeText(this, "Please fill in any two fields and leave the third" +
						" one blank.", Toast.LENGTH_LONG).show();
				break;
			}
			// Hides the keyboard only after a result was written, so the user can see it.
			InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);		
			break;
		}
	}
	
	public void onClickClear(View view) {
		switch (view.getId()) {
		case R.id.button2:
			burnrate.setText("");
			flighttime.setText("");
			fuelused.setText("");
			// Focus returns to the first field and the keyboard is reopened for the next entry.
			burnrate.requestFocus();
			InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(this.getCurrentFocus(), 0);
			break;
		}
	}
}
